/*
 * Pairs a ConstraintLayout root with one RecyclerView, both supplied to the constructor with no
 * lookup. Its shape matches ItemPreferenceCheckedBinding without the TextView, and getRoot returns
 * root as given.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemPreferenceUncheckedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView uncheckedList;

    public ItemPreferenceUncheckedBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView uncheckedList) {
        this.root = root;
        this.uncheckedList = uncheckedList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
