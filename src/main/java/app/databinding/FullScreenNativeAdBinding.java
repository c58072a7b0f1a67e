/*
 * Holds a ConstraintLayout root and two LinearLayouts, layoutAd and top, passed to the
 * constructor; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FullScreenNativeAdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout layoutAd;

    @NonNull
    public final LinearLayout top;

    /**
     * No inflation or id lookup happens in this class, so each field is exactly the view the
     * caller passed.
     */
    public FullScreenNativeAdBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout layoutAd, @NonNull LinearLayout top) {
        this.root = root;
        this.layoutAd = layoutAd;
        this.top = top;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
