package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommentItemViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actionCommentView;

    @NonNull
    public final LinearLayout actionLikeView;

    @NonNull
    public final LinearLayout actionMenuView;

    @NonNull
    public final View commentView;

    @NonNull
    public final AppCompatImageView iconLikeView;

    @NonNull
    public final TextView likeNumView;

    public CommentItemViewBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout actionCommentView, @NonNull LinearLayout actionLikeView, @NonNull LinearLayout actionMenuView, @NonNull View commentView, @NonNull AppCompatImageView iconLikeView, @NonNull TextView likeNumView) {
        this.root = root;
        this.actionCommentView = actionCommentView;
        this.actionLikeView = actionLikeView;
        this.actionMenuView = actionMenuView;
        this.commentView = commentView;
        this.iconLikeView = iconLikeView;
        this.likeNumView = likeNumView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
