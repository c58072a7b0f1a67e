/*
 * Holds typed references to a comment item: a ConstraintLayout root with comment, like and menu
 * action containers, an ExpandableTextView for the comment text, a like icon and a like count. All
 * are stored as passed to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.widget.ExpandableTextView;

public final class CommentItemViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actionComment;

    @NonNull
    public final LinearLayout actionLike;

    @NonNull
    public final LinearLayout actionMenu;

    @NonNull
    public final ExpandableTextView comment;

    @NonNull
    public final AppCompatImageView iconLike;

    @NonNull
    public final TextView likeNum;

    /**
     * The three LinearLayout actions share one type and are matched by position. The argument
     * order comment, like, menu must be kept, or the actions are miswired.
     */
    public CommentItemViewBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout actionComment, @NonNull LinearLayout actionLike, @NonNull LinearLayout actionMenu, @NonNull ExpandableTextView comment, @NonNull AppCompatImageView iconLike, @NonNull TextView likeNum) {
        this.root = root;
        this.actionComment = actionComment;
        this.actionLike = actionLike;
        this.actionMenu = actionMenu;
        this.comment = comment;
        this.iconLike = iconLike;
        this.likeNum = likeNum;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
