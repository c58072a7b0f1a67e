package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemNewsStyleCompactBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ItemNewsStyleCompactBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ItemNewsStyleCompactBinding bind(@NonNull View view) {
        return new ItemNewsStyleCompactBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
