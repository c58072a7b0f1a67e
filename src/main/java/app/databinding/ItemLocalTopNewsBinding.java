package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemLocalTopNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View topViewBig;

    @NonNull
    public final View topViewSmall2;

    @NonNull
    public final View topViewSmall3;

    public ItemLocalTopNewsBinding(@NonNull ConstraintLayout root, @NonNull View topViewBig, @NonNull View topViewSmall2, @NonNull View topViewSmall3) {
        this.root = root;
        this.topViewBig = topViewBig;
        this.topViewSmall2 = topViewSmall2;
        this.topViewSmall3 = topViewSmall3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
