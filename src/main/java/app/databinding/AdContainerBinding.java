/*
 * Pairs a LinearLayout root with a second LinearLayout, layoutAd, both stored as passed to the
 * constructor with no lookup or containment check; getRoot returns only the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout layoutAd;

    public AdContainerBinding(@NonNull LinearLayout root, @NonNull LinearLayout layoutAd) {
        this.root = root;
        this.layoutAd = layoutAd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
