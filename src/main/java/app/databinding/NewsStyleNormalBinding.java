package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewsStyleNormalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    public NewsStyleNormalBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.root = root;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
