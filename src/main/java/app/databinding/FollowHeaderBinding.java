/*
 * Holds a ConstraintLayout root, a LinearLayout discover action and a RecyclerView named
 * recommendFollow. All three are supplied by the caller through the constructor, with no id lookup
 * or cast, and getRoot returns the stored root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FollowHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actionDiscover;

    @NonNull
    public final RecyclerView recommendFollow;

    public FollowHeaderBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout actionDiscover, @NonNull RecyclerView recommendFollow) {
        this.root = root;
        this.actionDiscover = actionDiscover;
        this.recommendFollow = recommendFollow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
