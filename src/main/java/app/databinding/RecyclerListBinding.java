package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView tags;

    public RecyclerListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView tags) {
        this.root = root;
        this.tags = tags;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
