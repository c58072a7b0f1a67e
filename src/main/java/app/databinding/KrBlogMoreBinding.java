package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class KrBlogMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final TextView llNewsContent;

    public KrBlogMoreBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llTop, @NonNull TextView llNewsContent) {
        this.root = root;
        this.llTop = llTop;
        this.llNewsContent = llNewsContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
