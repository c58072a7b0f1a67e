/*
 * Keeps a LinearLayout root and its tags RecyclerView for this row. The constructor stores both,
 * and getRoot returns the root as a View.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemForyouLableBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView tags;

    public ItemForyouLableBinding(@NonNull LinearLayout root, @NonNull RecyclerView tags) {
        this.root = root;
        this.tags = tags;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
