/*
 * Binds the item_news_style_default layout. It exposes texts for relation, publish info, city and
 * title, a location icon, a dot view, a main image, a top image, a type icon, and the
 * LikeShareView and NewsHotCommentView widgets. inflate(inflater) delegates to the three-argument
 * form with no parent. That form inflates, optionally attaches, then calls bind, which resolves
 * all eleven children by id and passes them with the cast root to the constructor.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.NewsHotCommentView;

import com.localnews.android.telrenia.kr.R;

public final class ItemNewsStyleDefaultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvRelate;

    @NonNull
    public final TextView tvPublish;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final ImageView icLocation;

    @NonNull
    public final View dot;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final ShapeableImageView newsImage;

    @NonNull
    public final ImageView newsImageTop;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final NewsHotCommentView commentView;

    /**
     * Twelve parameters, several sharing a type: four TextViews, and three ImageViews besides the
     * ShapeableImageView. They are matched by position, so swapping two of the same type compiles
     * but binds the wrong view; keep calls in the order bind uses.
     */
    public ItemNewsStyleDefaultBinding(@NonNull ConstraintLayout root, @NonNull TextView tvRelate, @NonNull TextView tvPublish, @NonNull TextView cityName, @NonNull ImageView icLocation, @NonNull View dot, @NonNull TextView newsTitle, @NonNull ShapeableImageView newsImage, @NonNull ImageView newsImageTop, @NonNull ImageView ivType, @NonNull LikeShareView likeShareView, @NonNull NewsHotCommentView commentView) {
        this.root = root;
        this.tvRelate = tvRelate;
        this.tvPublish = tvPublish;
        this.cityName = cityName;
        this.icLocation = icLocation;
        this.dot = dot;
        this.newsTitle = newsTitle;
        this.newsImage = newsImage;
        this.newsImageTop = newsImageTop;
        this.ivType = ivType;
        this.likeShareView = likeShareView;
        this.commentView = commentView;
    }

    /**
     * No parent is supplied, so the root's layout_ attributes from XML are not turned into layout
     * parameters until the row is added to a container.
     */
    @NonNull
    public static ItemNewsStyleDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent for addView. In every case the inflated row,
     * not the parent, is what bind receives.
     */
    @NonNull
    public static ItemNewsStyleDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_style_default, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in the same order as the constructor parameters, which keeps the final call easy
     * to check against the signature. view must be a ConstraintLayout or the cast throws
     * ClassCastException.
     */
    @NonNull
    public static ItemNewsStyleDefaultBinding bind(@NonNull View view) {
        TextView tvRelate = BindingViews.required(view, R.id.tv_relate);
        TextView tvPublish = BindingViews.required(view, R.id.tv_publish);
        TextView cityName = BindingViews.required(view, R.id.city_name);
        ImageView icLocation = BindingViews.required(view, R.id.ic_location);
        View dot = BindingViews.required(view, R.id.dot);
        TextView newsTitle = BindingViews.required(view, R.id.news_title);
        ShapeableImageView newsImage = BindingViews.required(view, R.id.news_image);
        ImageView newsImageTop = BindingViews.required(view, R.id.news_image_top);
        ImageView ivType = BindingViews.required(view, R.id.iv_type);
        LikeShareView likeShareView = BindingViews.required(view, R.id.like_share_view);
        NewsHotCommentView commentView = BindingViews.required(view, R.id.comment_view);
        return new ItemNewsStyleDefaultBinding((ConstraintLayout) view, tvRelate, tvPublish, cityName, icLocation, dot, newsTitle, newsImage, newsImageTop, ivType, likeShareView, commentView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
