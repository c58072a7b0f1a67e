package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class LayoutTopBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public LayoutTopBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static LayoutTopBinding bind(@NonNull View view) {
        return new LayoutTopBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
