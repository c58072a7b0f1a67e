/*
 * Binding for the news comment screen. It holds a ConstraintLayout root, two inner
 * ConstraintLayouts, the comment edit text, four images, three texts and three plain views. The
 * constructor stores each of these once, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityNewsCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clContent;

    /**
     * clRootContent and clContent are both ConstraintLayouts separate from root.
     */
    @NonNull
    public final ConstraintLayout clRootContent;

    @NonNull
    public final AppCompatEditText etComment;

    @NonNull
    public final AppCompatImageView ivAnonymous;

    @NonNull
    public final AppCompatImageView ivBig;

    @NonNull
    public final AppCompatImageView ivLocation;

    @NonNull
    public final AppCompatImageView ivSmall;

    @NonNull
    public final AppCompatTextView tvGuid;

    @NonNull
    public final AppCompatTextView tvSend;

    @NonNull
    public final AppCompatTextView tvTip;

    @NonNull
    public final View vGuid;

    /**
     * viewAnonymousClick and viewLocationClick are plain View fields kept apart from the
     * ivAnonymous and ivLocation images.
     */
    @NonNull
    public final View viewAnonymousClick;

    @NonNull
    public final View viewLocationClick;

    /**
     * Fourteen arguments, several of the same type, are matched by position only. A swap of two
     * AppCompatImageViews or two AppCompatTextViews still compiles.
     */
    public ActivityNewsCommentBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRootContent, @NonNull AppCompatEditText etComment, @NonNull AppCompatImageView ivAnonymous, @NonNull AppCompatImageView ivBig, @NonNull AppCompatImageView ivLocation, @NonNull AppCompatImageView ivSmall, @NonNull AppCompatTextView tvGuid, @NonNull AppCompatTextView tvSend, @NonNull AppCompatTextView tvTip, @NonNull View vGuid, @NonNull View viewAnonymousClick, @NonNull View viewLocationClick) {
        this.root = root;
        this.clContent = clContent;
        this.clRootContent = clRootContent;
        this.etComment = etComment;
        this.ivAnonymous = ivAnonymous;
        this.ivBig = ivBig;
        this.ivLocation = ivLocation;
        this.ivSmall = ivSmall;
        this.tvGuid = tvGuid;
        this.tvSend = tvSend;
        this.tvTip = tvTip;
        this.vGuid = vGuid;
        this.viewAnonymousClick = viewAnonymousClick;
        this.viewLocationClick = viewLocationClick;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root typed as View rather than ConstraintLayout.
        return root;
    }
}
