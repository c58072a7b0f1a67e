package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Loading layout that holds both a Lottie animation and a plain progress bar.
 */
public final class LottieLoadingBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textView;

    /**
     * Takes the progress bar before the animation view, unlike the field order above. Each has its
     * own type, so a mismatch will not compile.
     */
    public LottieLoadingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ProgressBar progressBar,
                                @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.progressBar = progressBar;
        this.animationView = lottieAnimationView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
