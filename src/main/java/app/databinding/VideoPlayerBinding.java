/*
 * Holds the views of a video player screen under a ConstraintLayout root. These are the
 * PlayerView, an overlay view, a seek bar, a time text, an icon, three Lottie loading animations
 * and a nested binding for included controls. It has no bind or inflate method, so whoever builds
 * it supplies every view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrenia.android.localnews.widget.SeekBarModeView;

public final class VideoPlayerBinding implements ViewBinding {
    /**
     * A nested binding for an included layout, whose views are reached through its own fields
     * rather than as a single view here.
     */
    @NonNull
    public final IncludedControlsBinding includedControls;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LottieAnimationView loadingOne;

    @NonNull
    public final LottieAnimationView loadingThree;

    @NonNull
    public final LottieAnimationView loadingTwo;

    @NonNull
    public final View overlay;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final SeekBarModeView seekBar;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView timeText;

    /**
     * The three Lottie views map by position to loadingOne, loadingTwo and loadingThree, even
     * though the fields are declared in another order. The plain View argument becomes overlay,
     * and the TextView becomes timeText.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout constraintLayout,
                              @NonNull IncludedControlsBinding includedControlsBinding,
                              @NonNull AppCompatImageView appCompatImageView,
                              @NonNull LottieAnimationView lottieAnimationView, @NonNull LottieAnimationView lottieAnimationView2,
                              @NonNull LottieAnimationView lottieAnimationView3, @NonNull PlayerView playerView,
                              @NonNull View view, @NonNull SeekBarModeView seekBarModeView, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.includedControls = includedControlsBinding;
        this.iconView = appCompatImageView;
        this.loadingOne = lottieAnimationView;
        this.loadingTwo = lottieAnimationView2;
        this.loadingThree = lottieAnimationView3;
        this.playerView = playerView;
        this.overlay = view;
        this.seekBar = seekBarModeView;
        this.timeText = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
