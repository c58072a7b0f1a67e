/*
 * Holds a dialog menu whose root and all three entries (delete, share, rate) are
 * ConstraintLayouts, so each entry can be wired as one clickable group.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogFavorNewsMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout menuDelete;

    @NonNull
    public final ConstraintLayout menuShare;

    @NonNull
    public final ConstraintLayout rateLayout;

    /**
     * No lookup happens here. The caller supplies the root and all three entry layouts, already
     * found.
     */
    public DialogFavorNewsMenuBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout menuDelete, @NonNull ConstraintLayout menuShare, @NonNull ConstraintLayout rateLayout) {
        this.root = root;
        this.menuDelete = menuDelete;
        this.menuShare = menuShare;
        this.rateLayout = rateLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
