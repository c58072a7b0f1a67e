/*
 * Holds a followed-media header row: a ConstraintLayout root and the RecyclerView mediaList, both
 * supplied by the caller through the constructor and returned unchanged.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemFollowMediasHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView mediaList;

    public ItemFollowMediasHeaderBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView mediaList) {
        this.root = root;
        this.mediaList = mediaList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
