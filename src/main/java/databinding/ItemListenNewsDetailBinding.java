/*
 * Holds a RelativeLayout root with a background View, a ShapeableImageView, a LottieAnimationView
 * and two AppCompatTextViews; there is no inflate or bind, so callers construct it by passing in
 * each view.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemListenNewsDetailBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final View background;

    @NonNull
    public final ShapeableImageView ivNewsPhoto;

    @NonNull
    public final LottieAnimationView playingLottie;

    @NonNull
    public final AppCompatTextView tvNum;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The constructor only stores its six arguments in parameter order; tvNum and tvTitle share a
     * type, so swapping them would still compile but bind the wrong fields.
     */
    public ItemListenNewsDetailBinding(@NonNull RelativeLayout root, @NonNull View background, @NonNull ShapeableImageView ivNewsPhoto, @NonNull LottieAnimationView playingLottie, @NonNull AppCompatTextView tvNum, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.background = background;
        this.ivNewsPhoto = ivNewsPhoto;
        this.playingLottie = playingLottie;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
