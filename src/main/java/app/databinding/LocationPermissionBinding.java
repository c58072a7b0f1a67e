/*
 * Holds the views of a location permission layout: actionClose, actionOpen and tvNotificationAllow
 * as AppCompatTextViews, a LinearLayout, a city name text and three LottieAnimationView instances.
 * The constructor is the only entry point. The code that inflates the layout must find all nine
 * views and pass them in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LocationPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView actionClose;

    @NonNull
    public final AppCompatTextView actionOpen;

    @NonNull
    public final LinearLayout llLocation;

    /**
     * lottie, lottieLocation and lottieRipple share one type, so arguments passed in swapped order
     * still compile. Each argument lands in the field of the same position.
     */
    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final LottieAnimationView lottieLocation;

    @NonNull
    public final LottieAnimationView lottieRipple;

    @NonNull
    public final TextView tvCityName;

    @NonNull
    public final AppCompatTextView tvNotificationAllow;

    public LocationPermissionBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView actionClose, @NonNull AppCompatTextView actionOpen, @NonNull LinearLayout llLocation, @NonNull LottieAnimationView lottie, @NonNull LottieAnimationView lottieLocation, @NonNull LottieAnimationView lottieRipple, @NonNull TextView tvCityName, @NonNull AppCompatTextView tvNotificationAllow) {
        this.root = root;
        this.actionClose = actionClose;
        this.actionOpen = actionOpen;
        this.llLocation = llLocation;
        this.lottie = lottie;
        this.lottieLocation = lottieLocation;
        this.lottieRipple = lottieRipple;
        this.tvCityName = tvCityName;
        this.tvNotificationAllow = tvNotificationAllow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
