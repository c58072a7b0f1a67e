/*
 * Binds the shared empty-state layout, R.layout.common_empty: a ConstraintLayout root and one
 * image view. inflate builds the layout, optionally adds it to a parent and calls bind, which
 * reads the image by id and stores both views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class EmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivNoNews;

    public EmptyBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivNoNews) {
        this.root = root;
        this.ivNoNews = ivNoNews;
    }

    /**
     * Java allows an override to narrow the return type, so callers of this method get a
     * ConstraintLayout without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the result is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.common_empty, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EmptyBinding bind(@NonNull View view) {
        // The icon is read with plain findViewById on the root rather than through
        // BindingViews.required. Its id is empty_icon, which differs from the field name ivNoNews.
        return new EmptyBinding((ConstraintLayout) view,
                view.findViewById(R.id.empty_icon));
    }
}
