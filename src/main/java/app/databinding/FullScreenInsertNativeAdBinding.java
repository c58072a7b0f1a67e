/*
 * Holds a ConstraintLayout root, a MaterialCardView named actionClose and a LinearLayout named
 * layoutAd, all supplied through the constructor; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class FullScreenInsertNativeAdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCardView actionClose;

    @NonNull
    public final LinearLayout layoutAd;

    /**
     * Stores the three views as given, without lookup or check.
     */
    public FullScreenInsertNativeAdBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView actionClose, @NonNull LinearLayout layoutAd) {
        this.root = root;
        this.actionClose = actionClose;
        this.layoutAd = layoutAd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
