package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class EmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public EmptyBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static EmptyBinding bind(@NonNull View view) {
        return new EmptyBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
