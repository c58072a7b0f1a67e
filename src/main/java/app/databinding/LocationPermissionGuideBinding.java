/*
 * Holds a RelativeLayout root, a btnGot TextView and a LottieAnimationView, all given to the
 * constructor, its only entry point. getRoot returns the caller's RelativeLayout, typed as View.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LocationPermissionGuideBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView btnGot;

    @NonNull
    public final LottieAnimationView lottieView;

    public LocationPermissionGuideBinding(@NonNull RelativeLayout root, @NonNull TextView btnGot, @NonNull LottieAnimationView lottieView) {
        this.root = root;
        this.btnGot = btnGot;
        this.lottieView = lottieView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
