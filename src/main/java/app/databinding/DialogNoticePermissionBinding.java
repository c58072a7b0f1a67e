/*
 * Holds typed references to the notice-permission dialog's ConstraintLayout root and its four
 * child views, so callers skip repeated id lookups. inflate builds
 * R.layout.dialog_notice_permission and may add it to a parent. It then hands the view to bind,
 * which resolves each child by id through BindingViews.required and passes everything to the
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class DialogNoticePermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvNotificationAllow;

    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final TextView actionOpen;

    @NonNull
    public final ImageView actionClose;

    public DialogNoticePermissionBinding(@NonNull ConstraintLayout root, @NonNull TextView tvNotificationAllow, @NonNull LottieAnimationView lottie, @NonNull TextView actionOpen, @NonNull ImageView actionClose) {
        this.root = root;
        this.tvNotificationAllow = tvNotificationAllow;
        this.lottie = lottie;
        this.actionOpen = actionOpen;
        this.actionClose = actionClose;
    }

    @NonNull
    public static DialogNoticePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view itself, so the parent only
        // supplies layout parameters. Attaching is left to the explicit addView below, so it
        // happens at most once.
        View view = inflater.inflate(R.layout.dialog_notice_permission, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogNoticePermissionBinding bind(@NonNull View view) {
        TextView tvNotificationAllow = BindingViews.required(view, R.id.tv_notification_allow);
        LottieAnimationView lottie = BindingViews.required(view, R.id.lottie);
        TextView actionOpen = BindingViews.required(view, R.id.action_open);
        ImageView actionClose = BindingViews.required(view, R.id.action_close);
        // The layout's root element must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new DialogNoticePermissionBinding((ConstraintLayout) view, tvNotificationAllow, lottie, actionOpen, actionClose);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
