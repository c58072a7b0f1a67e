/*
 * Binds the item_news_comics layout: a title, a main image, a top image and two custom views, a
 * LikeShareView and a NewsHotCommentView. Creation runs from inflate(inflater) to
 * inflate(inflater, parent, attachToParent), then to bind, then to the constructor. The
 * one-argument form drops the parent, the three-argument form inflates and optionally attaches,
 * and bind resolves the children by id.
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

public final class ItemNewsComicsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final ShapeableImageView newsImage;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final NewsHotCommentView hotCommentView;

    public ItemNewsComicsBinding(@NonNull ConstraintLayout root, @NonNull TextView newsTitle, @NonNull ShapeableImageView newsImage, @NonNull ImageView topImage, @NonNull LikeShareView likeShareView, @NonNull NewsHotCommentView hotCommentView) {
        this.root = root;
        this.newsTitle = newsTitle;
        this.newsImage = newsImage;
        this.topImage = topImage;
        this.likeShareView = likeShareView;
        this.hotCommentView = hotCommentView;
    }

    /**
     * Passes a null parent and false, so the inflater has no container to derive layout parameters
     * from. LayoutInflater then leaves the root's layout_ attributes unapplied until the view is
     * added somewhere.
     */
    @NonNull
    public static ItemNewsComicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout parameters, and attachment is deferred
     * to addView. Because attachToRoot is false, inflate returns the new row rather than the
     * parent, so bind always receives the row; attachToParent true still needs a non-null parent.
     */
    @NonNull
    public static ItemNewsComicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_comics, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemNewsComicsBinding bind(@NonNull View view) {
        TextView newsTitle = BindingViews.required(view, R.id.news_title);
        ShapeableImageView newsImage = BindingViews.required(view, R.id.news_image);
        ImageView topImage = BindingViews.required(view, R.id.top_image);
        LikeShareView likeShareView = BindingViews.required(view, R.id.like_share_view);
        NewsHotCommentView hotCommentView = BindingViews.required(view, R.id.hot_comment_view);
        return new ItemNewsComicsBinding((ConstraintLayout) view, newsTitle, newsImage, topImage, likeShareView, hotCommentView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
