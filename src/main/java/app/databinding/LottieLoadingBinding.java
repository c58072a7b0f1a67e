/*
 * Wraps a loading screen: a ConstraintLayout holding a progress bar, a Lottie animation and a text
 * view. Callers use either inflate overload, which inflates the layout and hands the tree to bind.
 * bind looks up the three children by id and passes them, with the root, to the constructor, which
 * stores them as final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.localnews.android.telrenia.kr.R;

public final class LottieLoadingBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textView;

    public LottieLoadingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ProgressBar progressBar,
                                @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.progressBar = progressBar;
        this.animationView = lottieAnimationView;
        this.textView = textView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching, so the returned root is detached
     * and carries no parent layout params.
     */
    @NonNull
    public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params, and attaching happens afterwards through
        // addView. That call needs a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.lottie_loading, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LottieLoadingBinding bind(@NonNull View view) {
        // The lookup order of progress bar, animation and text matches the constructor's parameter
        // order after the root. The root must be a ConstraintLayout.
        ProgressBar progressBar = BindingViews.required(view, R.id.progress_bar);
        LottieAnimationView lottieAnimationView = BindingViews.required(view, R.id.animation_view);
        TextView textView = BindingViews.required(view, R.id.text_view);
        return new LottieLoadingBinding((ConstraintLayout) view, progressBar, lottieAnimationView, textView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
