/*
 * Holds a LinearLayout root and the HRecyclerView named localServiceList inside it. Both come in
 * through the constructor, its only entry point, and getRoot returns the LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.widget.HRecyclerView;

public final class LocalHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final HRecyclerView localServiceList;

    public LocalHeaderBinding(@NonNull LinearLayout root, @NonNull HRecyclerView localServiceList) {
        this.root = root;
        this.localServiceList = localServiceList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
