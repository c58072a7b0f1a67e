/*
 * Holds seventeen child views of a ConstraintLayout root, all found by the caller and passed in.
 * They mix LinearLayouts, image views, a MaterialCardView, text views and one plain View. There is
 * no inflate or bind, so the constructor is the only way to build an instance, and its eighteen
 * parameters are assigned in the same order as the fields are declared.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class DetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actionComment;

    @NonNull
    public final LinearLayout actionLike;

    /**
     * actionLine is typed only as View, the only field here without a more specific class, so just
     * View methods are available on it without a cast.
     */
    @NonNull
    public final View actionLine;

    @NonNull
    public final LinearLayout actionShare;

    @NonNull
    public final ConstraintLayout actionWrite;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final MaterialCardView commentLayout;

    @NonNull
    public final TextView hotComment;

    @NonNull
    public final AppCompatImageView icLike;

    @NonNull
    public final AppCompatImageView icShare;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView textAvatar;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvLike;

    @NonNull
    public final AppCompatTextView tvMe;

    @NonNull
    public final TextView tvShare;

    /**
     * Arguments are positional and many share the TextView type. Swapping two of them compiles but
     * binds the wrong view, so callers must follow the declared order exactly.
     */
    public DetailBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout actionComment, @NonNull LinearLayout actionLike, @NonNull View actionLine, @NonNull LinearLayout actionShare, @NonNull ConstraintLayout actionWrite, @NonNull ShapeableImageView avatar, @NonNull MaterialCardView commentLayout, @NonNull TextView hotComment, @NonNull AppCompatImageView icLike, @NonNull AppCompatImageView icShare, @NonNull TextView name, @NonNull TextView textAvatar, @NonNull TextView time, @NonNull TextView tvComment, @NonNull TextView tvLike, @NonNull AppCompatTextView tvMe, @NonNull TextView tvShare) {
        this.root = root;
        this.actionComment = actionComment;
        this.actionLike = actionLike;
        this.actionLine = actionLine;
        this.actionShare = actionShare;
        this.actionWrite = actionWrite;
        this.avatar = avatar;
        this.commentLayout = commentLayout;
        this.hotComment = hotComment;
        this.icLike = icLike;
        this.icShare = icShare;
        this.name = name;
        this.textAvatar = textAvatar;
        this.time = time;
        this.tvComment = tvComment;
        this.tvLike = tvLike;
        this.tvMe = tvMe;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
