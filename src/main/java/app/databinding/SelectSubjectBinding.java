package app.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SelectSubjectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final EditText etKey;

    public SelectSubjectBinding(@NonNull ConstraintLayout root, @NonNull EditText searchInput, @NonNull EditText etKey) {
        this.root = root;
        this.searchInput = searchInput;
        this.etKey = etKey;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
