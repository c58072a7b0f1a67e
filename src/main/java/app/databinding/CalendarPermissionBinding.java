/*
 * Holds typed references to a calendar permission prompt: a ConstraintLayout root with close and
 * open text actions, a Lottie animation and a notification text view. Each is stored as passed to
 * the constructor.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class CalendarPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView actionClose;

    @NonNull
    public final AppCompatTextView actionOpen;

    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final AppCompatTextView tvNotificationAllow;

    /**
     * Parameters arrive in field order: root, close action, open action, animation, text. Swapping
     * the two text-view actions compiles but swaps their roles.
     */
    public CalendarPermissionBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView actionClose, @NonNull AppCompatTextView actionOpen, @NonNull LottieAnimationView lottie, @NonNull AppCompatTextView tvNotificationAllow) {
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
