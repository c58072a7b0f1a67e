/*
 * Binds a story item under a ConstraintLayout root, made up of a cover image, a top image, a
 * title, a like-and-share bar and a hot comment view. bind walks the children one id at a time. It
 * keeps the five views it exposes and only checks that three other views exist. If any lookup
 * returns null, bind throws an exception naming that id instead of building the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.LikeShareView;
import com.telrenia.android.localnews.widget.NewsHotCommentView;

public final class ComicsBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView topImage;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final NewsHotCommentView hotCommentView;

    public ComicsBinding(@NonNull ConstraintLayout constraintLayout,
                         @NonNull NewsHotCommentView newsHotCommentView, @NonNull LikeShareView likeShareView,
                         @NonNull ShapeableImageView shapeableImageView,
                         @NonNull ShapeableImageView shapeableImageView2, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.hotCommentView = newsHotCommentView;
        this.likeShareView = likeShareView;
        this.coverImage = shapeableImageView;
        this.topImage = shapeableImageView2;
        this.titleView = textView;
    }

    @NonNull
    public static ComicsBinding bind(@NonNull View view) {
        // i always holds the id being checked, and each branch overwrites it before its lookup, so
        // a failure leaves it naming exactly the missing view.
        int i = R.id.cover_content;
        // cover_content and cover_line are checked for presence only; no field keeps them.
        if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.cover_content)) != null) {
            i = R.id.cover_line;
            if (((Barrier) ViewBindings.findChildViewById(view, R.id.cover_line)) != null) {
                i = R.id.hot_comment_view;
                NewsHotCommentView newsHotCommentView = (NewsHotCommentView) ViewBindings.findChildViewById(view, R.id.hot_comment_view);
                if (newsHotCommentView != null) {
                    i = R.id.like_share_view;
                    LikeShareView likeShareView = (LikeShareView) ViewBindings.findChildViewById(view, R.id.like_share_view);
                    if (likeShareView != null) {
                        i = R.id.news_image;
                        // news_image goes to coverImage and news_image_top goes to topImage,
                        // following the constructor's parameter order.
                        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.news_image);
                        if (shapeableImageView != null) {
                            i = R.id.news_image_top;
                            ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.news_image_top);
                            if (shapeableImageView2 != null) {
                                i = R.id.news_title;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.news_title);
                                if (textView != null) {
                                    i = R.id.view_big;
                                    // view_big is also checked but not kept, and it is the last
                                    // check. Reaching the return below means all eight lookups
                                    // succeeded.
                                    if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.view_big)) != null) {
                                        return new ComicsBinding((ConstraintLayout) view, newsHotCommentView, likeShareView, shapeableImageView, shapeableImageView2, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only by falling out of a failed branch. For example, if
        // like_share_view is missing, i still equals R.id.like_share_view, so the message ends
        // with that id's full resource name. getResourceName itself throws
        // Resources.NotFoundException for an id that has no name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
