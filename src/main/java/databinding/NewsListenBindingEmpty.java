/*
 * Wraps a ConstraintLayout root and the ImageView with id iv_empty; bind is the only factory, so
 * it works on a view inflated elsewhere.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class NewsListenBindingEmpty implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivEmpty;

    public NewsListenBindingEmpty(@NonNull ConstraintLayout root, @NonNull ImageView ivEmpty) {
        this.root = root;
        this.ivEmpty = ivEmpty;
    }

    /**
     * Finds the ImageView first, then casts the given view to ConstraintLayout, which fails with
     * ClassCastException for any other root type.
     */
    @NonNull
    public static NewsListenBindingEmpty bind(@NonNull View view) {
        ImageView ivEmpty = BindingViews.required(view, R.id.iv_empty);
        return new NewsListenBindingEmpty((ConstraintLayout) view, ivEmpty);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
