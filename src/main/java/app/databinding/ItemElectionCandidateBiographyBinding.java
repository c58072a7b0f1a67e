package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemElectionCandidateBiographyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvBiographyView;

    public ItemElectionCandidateBiographyBinding(@NonNull ConstraintLayout root, @NonNull TextView tvBiographyView) {
        this.root = root;
        this.tvBiographyView = tvBiographyView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
