package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemNewsBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvCityName;

    @NonNull
    public final Button btnYes;

    @NonNull
    public final Button btnNo;

    public ItemNewsBinding3(@NonNull ConstraintLayout root, @NonNull TextView tvCityName, @NonNull Button btnYes, @NonNull Button btnNo) {
        this.root = root;
        this.tvCityName = tvCityName;
        this.btnYes = btnYes;
        this.btnNo = btnNo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
