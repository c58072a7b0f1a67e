package app.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CitySearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText searchInput;

    public CitySearchBinding(@NonNull ConstraintLayout root, @NonNull EditText searchInput) {
        this.root = root;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
