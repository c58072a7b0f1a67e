package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemNewsStyleDefaultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ItemNewsStyleDefaultBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ItemNewsStyleDefaultBinding bind(@NonNull View view) {
        return new ItemNewsStyleDefaultBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
