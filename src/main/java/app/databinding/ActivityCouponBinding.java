/*
 * Binding whose only view is the ConstraintLayout root given to its constructor; getRoot returns
 * it as the View that ViewBinding asks for.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityCouponBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ActivityCouponBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
