/*
 * Holds typed references to a cache dialog: a ConstraintLayout root containing a ProgressBar, a
 * Lottie animation view and a tip TextView. All are stored exactly as passed to the constructor,
 * which does no lookup of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class CacheDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar loading;

    /**
     * A LottieAnimationView from the Lottie library, kept alongside the plain ProgressBar.
     */
    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView tip;

    public CacheDialogBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar loading, @NonNull LottieAnimationView lottieView, @NonNull TextView tip) {
        this.root = root;
        this.loading = loading;
        this.lottieView = lottieView;
        this.tip = tip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
