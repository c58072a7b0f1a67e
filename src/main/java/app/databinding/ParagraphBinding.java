package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView moreContent;

    public ParagraphBinding(@NonNull ConstraintLayout root, @NonNull TextView moreContent) {
        this.root = root;
        this.moreContent = moreContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
