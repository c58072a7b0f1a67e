package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class FirstParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View actionView;

    @NonNull
    public final TextView newsContent;

    @NonNull
    public final TextView imageSource;

    @NonNull
    public final View actionMore;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final FrameLayout flyMediaContainer;

    @NonNull
    public final ImageView layoutImage;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View playYoutubeVideo;

    @NonNull
    public final ImageView ivNewsImage;

    public FirstParagraphBinding(@NonNull ConstraintLayout root, @NonNull View actionView, @NonNull TextView newsContent, @NonNull TextView imageSource, @NonNull View actionMore, @NonNull TextView loadingText, @NonNull LottieAnimationView lottieView, @NonNull ImageView expandIcon, @NonNull FrameLayout flyMediaContainer, @NonNull ImageView layoutImage, @NonNull ProgressBar loading, @NonNull ImageView coverImage, @NonNull View playYoutubeVideo, @NonNull ImageView ivNewsImage) {
        this.root = root;
        this.actionView = actionView;
        this.newsContent = newsContent;
        this.imageSource = imageSource;
        this.actionMore = actionMore;
        this.loadingText = loadingText;
        this.lottieView = lottieView;
        this.expandIcon = expandIcon;
        this.flyMediaContainer = flyMediaContainer;
        this.layoutImage = layoutImage;
        this.loading = loading;
        this.coverImage = coverImage;
        this.playYoutubeVideo = playYoutubeVideo;
        this.ivNewsImage = ivNewsImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
