/*
 * Binds the item_ad_style_normal layout and exposes only its ConstraintLayout root; inflate builds
 * the tree and passes it to bind, which casts it and wraps it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ItemAdStyleNormalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ItemAdStyleNormalBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ItemAdStyleNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the view is sized against parent but stays detached until the explicit
        // addView, which needs parent to be non-null.
        View view = inflater.inflate(R.layout.item_ad_style_normal, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemAdStyleNormalBinding bind(@NonNull View view) {
        // No child lookups happen; the cast alone requires a ConstraintLayout root.
        return new ItemAdStyleNormalBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
