package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewsImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView newsImage;

    public NewsImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView newsImage) {
        this.root = root;
        this.newsImage = newsImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
