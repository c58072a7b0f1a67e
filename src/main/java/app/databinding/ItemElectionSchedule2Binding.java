/*
 * Keeps the views of an election schedule row under a ConstraintLayout root: the name and
 * description text plus two plain View separators. Only a constructor and getRoot are declared, so
 * the caller supplies every reference.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemElectionSchedule2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView desc;

    /**
     * divider and line are typed as plain View, so only base View operations such as visibility
     * are available on them without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View line;

    @NonNull
    public final TextView scheduleName;

    public ItemElectionSchedule2Binding(@NonNull ConstraintLayout root, @NonNull TextView desc, @NonNull View divider, @NonNull View line, @NonNull TextView scheduleName) {
        this.root = root;
        this.desc = desc;
        this.divider = divider;
        this.line = line;
        this.scheduleName = scheduleName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
