/*
 * Holds the RecyclerView of a label list together with its LinearLayout root. It is built only
 * through the constructor, with no lookup of its own, and getRoot returns the LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ForyouLabelBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout root;

    public ForyouLabelBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
        this.root = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
