/*
 * Holds a RelativeLayout root with a TextView named btnGot, a LottieAnimationView and a tip
 * TextView. The class has no inflate or bind, so the caller must find these views and pass them to
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class HwAutoStartGuideBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView btnGot;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView tvTip1;

    public HwAutoStartGuideBinding(@NonNull RelativeLayout root, @NonNull TextView btnGot, @NonNull LottieAnimationView lottieView, @NonNull TextView tvTip1) {
        this.root = root;
        this.btnGot = btnGot;
        this.lottieView = lottieView;
        this.tvTip1 = tvTip1;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
