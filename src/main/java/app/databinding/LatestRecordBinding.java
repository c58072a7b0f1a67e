/*
 * Holds a ConstraintLayout root and one TextView named tip. There is no factory here, so the
 * caller supplies both views to the constructor, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LatestRecordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tip;

    public LatestRecordBinding(@NonNull ConstraintLayout root, @NonNull TextView tip) {
        this.root = root;
        this.tip = tip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
