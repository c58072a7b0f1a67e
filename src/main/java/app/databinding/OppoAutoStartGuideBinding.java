/*
 * Pairs a LinearLayout root with two TextViews, btnGot and tvTip1, and returns that root from
 * getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OppoAutoStartGuideBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView btnGot;

    @NonNull
    public final TextView tvTip1;

    /**
     * No inflate or bind is offered, so the caller builds these views and passes them here to be
     * stored unchanged.
     */
    public OppoAutoStartGuideBinding(@NonNull LinearLayout root, @NonNull TextView btnGot, @NonNull TextView tvTip1) {
        this.root = root;
        this.btnGot = btnGot;
        this.tvTip1 = tvTip1;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
