/*
 * Wraps a LinearLayout root with no child fields, so the binding only returns that root through
 * getRoot and holds no other state.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemNoticeDividerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public ItemNoticeDividerBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
