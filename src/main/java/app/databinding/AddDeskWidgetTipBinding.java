/*
 * Binds the add-widget tip card: a ConstraintLayout with close and text actions, an image, a
 * MaterialCardView and a nested binding for the included news layout. inflate works with a null or
 * given parent and hands the root to bind, which builds the whole set of references at once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.localnews.android.telrenia.kr.R;

public final class AddDeskWidgetTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View actionClose;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final LayoutAddWidgetNewsBinding layoutNews;

    @NonNull
    public final ImageView clDefImg;

    @NonNull
    public final MaterialCardView card;

    public AddDeskWidgetTipBinding(@NonNull ConstraintLayout root, @NonNull View actionClose, @NonNull TextView tvAdd, @NonNull TextView tvMore, @NonNull LayoutAddWidgetNewsBinding layoutNews, @NonNull ImageView clDefImg, @NonNull MaterialCardView card) {
        this.root = root;
        this.actionClose = actionClose;
        this.tvAdd = tvAdd;
        this.tvMore = tvMore;
        this.layoutNews = layoutNews;
        this.clDefImg = clDefImg;
        this.card = card;
    }

    /**
     * The covariant ConstraintLayout return type lets callers use layout methods on the root
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddDeskWidgetTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent-derived layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddDeskWidgetTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.add_desk_widget_tip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AddDeskWidgetTipBinding bind(@NonNull View view) {
        // Children are found with plain findViewById rather than BindingViews.required, so an
        // absent id is not reported here and comes through as null. The layout_news view is
        // wrapped at once by LayoutAddWidgetNewsBinding.bind.
        return new AddDeskWidgetTipBinding((ConstraintLayout) view,
                view.findViewById(R.id.action_close),
                view.findViewById(R.id.tv_add),
                view.findViewById(R.id.tv_more),
                LayoutAddWidgetNewsBinding.bind(view.findViewById(R.id.layout_news)),
                view.findViewById(R.id.cl_def_img),
                view.findViewById(R.id.card));
    }
}
