/*
 * Holds a ConstraintLayout root with a RecyclerView and a TextView, all supplied by the caller
 * because this binding has no inflate or bind. getRoot returns the root as given, and the final
 * child fields cannot be reassigned after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemPreferenceCheckedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView checkedList;

    @NonNull
    public final TextView uncheckInterest;

    public ItemPreferenceCheckedBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView checkedList, @NonNull TextView uncheckInterest) {
        this.root = root;
        this.checkedList = checkedList;
        this.uncheckInterest = uncheckInterest;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
