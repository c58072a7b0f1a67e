package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LlHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View llyFollow;

    @NonNull
    public final ImageView ivFollow;

    @NonNull
    public final TextView tvFollow;

    public LlHeaderBinding(@NonNull ConstraintLayout root, @NonNull View llyFollow, @NonNull ImageView ivFollow, @NonNull TextView tvFollow) {
        this.root = root;
        this.llyFollow = llyFollow;
        this.ivFollow = ivFollow;
        this.tvFollow = tvFollow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
