/*
 * Holds the views of a dialog: a ConstraintLayout root, a close image, an open text view, a Lottie
 * animation view and a notification-allow text view. The constructor stores each argument
 * unchanged, and getRoot returns the root typed as View.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ReadMediaPermissionDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView actionClose;

    @NonNull
    public final AppCompatTextView actionOpen;

    /**
     * Only stored here; nothing in this binding starts or stops the animation.
     */
    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final AppCompatTextView tvNotificationAllow;

    public ReadMediaPermissionDialogBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView actionClose, @NonNull AppCompatTextView actionOpen, @NonNull LottieAnimationView lottie, @NonNull AppCompatTextView tvNotificationAllow) {
        this.root = root;
        this.actionClose = actionClose;
        this.actionOpen = actionOpen;
        this.lottie = lottie;
        this.tvNotificationAllow = tvNotificationAllow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
