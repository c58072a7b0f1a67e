package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewsBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View bannerView;

    public NewsBannerBinding(@NonNull ConstraintLayout root, @NonNull View bannerView) {
        this.root = root;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
