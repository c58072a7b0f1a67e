/*
 * Pairs a ConstraintLayout root with a FrameLayout named adContainer. Both come in through the
 * constructor, because this class has no inflate or bind of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemAdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout adContainer;

    public ItemAdBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adContainer) {
        this.root = root;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
