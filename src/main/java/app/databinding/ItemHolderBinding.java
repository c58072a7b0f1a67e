/*
 * Binds the holder layout, which exposes only its ConstraintLayout root. Both inflate overloads
 * end in bind, which wraps the inflated view after a cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ItemHolderBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ItemHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // This overload always forwards false, so it never attaches the view, and the caller must
        // add getRoot to a container itself when needed.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ItemHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attaching is left to addView, which needs a
        // non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_holder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemHolderBinding bind(@NonNull View view) {
        return new ItemHolderBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
