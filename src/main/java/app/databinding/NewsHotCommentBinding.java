/*
 * Holds references into a ConstraintLayout root: two AppCompatImageViews (icShare, ivLike), five
 * LinearLayouts (llAction, llComment, llHotComment, llLike, llShare), two plain TextViews and
 * seven AppCompatTextViews for comment, like, count and tip texts. Without inflate or bind,
 * instances come only from the constructor with views supplied by the caller; getRoot hands back
 * the root given there.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewsHotCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icShare;

    @NonNull
    public final AppCompatImageView ivLike;

    @NonNull
    public final LinearLayout llAction;

    @NonNull
    public final LinearLayout llComment;

    @NonNull
    public final LinearLayout llHotComment;

    @NonNull
    public final LinearLayout llLike;

    @NonNull
    public final LinearLayout llShare;

    /**
     * time is a plain TextView rather than an AppCompatTextView, like tvName and unlike the other
     * text fields here.
     */
    @NonNull
    public final TextView time;

    @NonNull
    public final AppCompatTextView tvComment;

    @NonNull
    public final AppCompatTextView tvCommentCount;

    @NonNull
    public final AppCompatTextView tvCommentCountTip;

    @NonNull
    public final AppCompatTextView tvLikeComment;

    @NonNull
    public final AppCompatTextView tvLikeCount;

    @NonNull
    public final AppCompatTextView tvLikeCountTip;

    @NonNull
    public final AppCompatTextView tvMe;

    @NonNull
    public final TextView tvName;

    /**
     * Sixteen child views go in by position, and the seven AppCompatTextView parameters can be
     * exchanged without a compile error, e.g. tvLikeCount and tvCommentCount, so keep the call in
     * field order.
     */
    public NewsHotCommentBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icShare, @NonNull AppCompatImageView ivLike, @NonNull LinearLayout llAction, @NonNull LinearLayout llComment, @NonNull LinearLayout llHotComment, @NonNull LinearLayout llLike, @NonNull LinearLayout llShare, @NonNull TextView time, @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvCommentCount, @NonNull AppCompatTextView tvCommentCountTip, @NonNull AppCompatTextView tvLikeComment, @NonNull AppCompatTextView tvLikeCount, @NonNull AppCompatTextView tvLikeCountTip, @NonNull AppCompatTextView tvMe, @NonNull TextView tvName) {
        // No lookup or null check runs; the @NonNull marks are the only contract on these
        // arguments.
        this.root = root;
        this.icShare = icShare;
        this.ivLike = ivLike;
        this.llAction = llAction;
        this.llComment = llComment;
        this.llHotComment = llHotComment;
        this.llLike = llLike;
        this.llShare = llShare;
        this.time = time;
        this.tvComment = tvComment;
        this.tvCommentCount = tvCommentCount;
        this.tvCommentCountTip = tvCommentCountTip;
        this.tvLikeComment = tvLikeComment;
        this.tvLikeCount = tvLikeCount;
        this.tvLikeCountTip = tvLikeCountTip;
        this.tvMe = tvMe;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
