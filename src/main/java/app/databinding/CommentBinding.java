package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivReport;

    @NonNull
    public final ImageView mediaIcon;

    @NonNull
    public final TextView tvMediaName;

    @NonNull
    public final TextView tvTime;

    public CommentBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivReport, @NonNull ImageView mediaIcon, @NonNull TextView tvMediaName, @NonNull TextView tvTime) {
        this.root = root;
        this.ivReport = ivReport;
        this.mediaIcon = mediaIcon;
        this.tvMediaName = tvMediaName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
