/*
 * Binds the common_empty layout, a ConstraintLayout root with an empty_icon ImageView. The
 * one-argument inflate delegates with no parent, the three-argument inflate optionally attaches
 * the tree, and bind wraps the result. getRoot is declared to return ConstraintLayout rather than
 * View, so callers get the layout type without a cast.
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

public final class IncludedEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView emptyIcon;

    public IncludedEmptyBinding(@NonNull ConstraintLayout root, @NonNull ImageView emptyIcon) {
        this.root = root;
        this.emptyIcon = emptyIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IncludedEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludedEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.common_empty, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static IncludedEmptyBinding bind(@NonNull View view) {
        // The icon is looked up with the platform's findViewById on view, not through
        // BindingViews.required as the other bindings here do.
        return new IncludedEmptyBinding((ConstraintLayout) view,
                view.findViewById(R.id.empty_icon));
    }
}
