/*
 * Binds the full_screen_permission layout, which contains a LinearLayout named
 * llNotificationAllow, a Lottie animation view, a TextView named actionOpen and an ImageView named
 * actionClose. inflate creates the tree and hands it to bind. bind resolves the four children by
 * id and casts the root to ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import android.widget.LinearLayout;

import com.localnews.android.telrenia.kr.R;

public final class FullScreenPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llNotificationAllow;

    /**
     * A LottieAnimationView from the Lottie library. The binding only keeps the reference and
     * neither starts nor stops its animation.
     */
    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final TextView actionOpen;

    @NonNull
    public final ImageView actionClose;

    public FullScreenPermissionBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llNotificationAllow, @NonNull LottieAnimationView lottie, @NonNull TextView actionOpen, @NonNull ImageView actionClose) {
        this.root = root;
        this.llNotificationAllow = llNotificationAllow;
        this.lottie = lottie;
        this.actionOpen = actionOpen;
        this.actionClose = actionClose;
    }

    /**
     * Forwards to the three-argument inflate with a null parent and false.
     */
    @NonNull
    public static FullScreenPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with addView after inflation, so attachToParent set to true needs a
     * non-null parent.
     */
    @NonNull
    public static FullScreenPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.full_screen_permission, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The view given must be the layout root and a ConstraintLayout, since the cast follows the
     * four lookups and throws ClassCastException otherwise.
     */
    @NonNull
    public static FullScreenPermissionBinding bind(@NonNull View view) {
        LinearLayout llNotificationAllow = BindingViews.required(view, R.id.ll_notification_allow);
        LottieAnimationView lottie = BindingViews.required(view, R.id.lottie);
        TextView actionOpen = BindingViews.required(view, R.id.action_open);
        ImageView actionClose = BindingViews.required(view, R.id.action_close);
        return new FullScreenPermissionBinding((ConstraintLayout) view, llNotificationAllow, lottie, actionOpen, actionClose);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
