package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AdNormalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View line;

    @NonNull
    public final View smallLine;

    @NonNull
    public final FrameLayout layoutAd;

    public AdNormalBinding(@NonNull ConstraintLayout root, @NonNull View line, @NonNull View smallLine, @NonNull FrameLayout layoutAd) {
        this.root = root;
        this.line = line;
        this.smallLine = smallLine;
        this.layoutAd = layoutAd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
