/*
 * Pairs a RelativeLayout root with two TextViews, btnGot and desc, and exposes the root through
 * getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OtherAutoStartGuideBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView btnGot;

    @NonNull
    public final TextView desc;

    /**
     * The only way to build this binding; the three views are stored exactly as the caller
     * provides them.
     */
    public OtherAutoStartGuideBinding(@NonNull RelativeLayout root, @NonNull TextView btnGot, @NonNull TextView desc) {
        this.root = root;
        this.btnGot = btnGot;
        this.desc = desc;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
