/*
 * Holds the views of a pushed-news history row: a ConstraintLayout root with a nested
 * ConstraintLayout named viewSmall, two ShapeableImageView news images, icons and counters for
 * comments and likes, a type icon, the title, media and content text, and the LinearLayoutCompat
 * llSmallContent. The constructor copies its thirteen arguments into final fields, and getRoot
 * returns the outer root, not viewSmall. Nothing here inflates the layout, so the caller finds
 * every child and must pass it in the declared order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHistoryPushNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView ivSmallComment;

    @NonNull
    public final AppCompatImageView ivSmallLike;

    @NonNull
    public final AppCompatImageView ivType;

    @NonNull
    public final LinearLayoutCompat llSmallContent;

    @NonNull
    public final ShapeableImageView newsImageSmall;

    @NonNull
    public final ShapeableImageView newsImageSmallTop;

    @NonNull
    public final TextView newsTitleSmall;

    @NonNull
    public final TextView tvSmallComment;

    @NonNull
    public final TextView tvSmallContent;

    @NonNull
    public final TextView tvSmallLike;

    @NonNull
    public final TextView tvSmallMedia;

    /**
     * viewSmall has the same type as root, so passing the two in reversed order compiles but makes
     * getRoot return the inner layout.
     */
    @NonNull
    public final ConstraintLayout viewSmall;

    /**
     * The comment and like pairs are split by type in the parameter list, image views first and
     * text views later, so ivSmallComment and tvSmallComment are not next to each other here.
     */
    public ItemHistoryPushNewsBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivSmallComment, @NonNull AppCompatImageView ivSmallLike, @NonNull AppCompatImageView ivType, @NonNull LinearLayoutCompat llSmallContent, @NonNull ShapeableImageView newsImageSmall, @NonNull ShapeableImageView newsImageSmallTop, @NonNull TextView newsTitleSmall, @NonNull TextView tvSmallComment, @NonNull TextView tvSmallContent, @NonNull TextView tvSmallLike, @NonNull TextView tvSmallMedia, @NonNull ConstraintLayout viewSmall) {
        this.root = root;
        this.ivSmallComment = ivSmallComment;
        this.ivSmallLike = ivSmallLike;
        this.ivType = ivType;
        this.llSmallContent = llSmallContent;
        this.newsImageSmall = newsImageSmall;
        this.newsImageSmallTop = newsImageSmallTop;
        this.newsTitleSmall = newsTitleSmall;
        this.tvSmallComment = tvSmallComment;
        this.tvSmallContent = tvSmallContent;
        this.tvSmallLike = tvSmallLike;
        this.tvSmallMedia = tvSmallMedia;
        this.viewSmall = viewSmall;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
