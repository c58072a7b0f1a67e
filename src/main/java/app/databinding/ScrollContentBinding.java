package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The scrolling root is the only view kept; there are no child references.
 */
public final class ScrollContentBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    public ScrollContentBinding(@NonNull NestedScrollView nestedScrollView) {
        this.root = nestedScrollView;
    }

    /**
     * Required by ViewBinding: this is the view to set as content or add to a parent.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
