package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class KrPolicyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView llNewsContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ImageView rlImage;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivCoverMask;

    @NonNull
    public final ImageView cardCover;

    public KrPolicyBinding(@NonNull ConstraintLayout root, @NonNull TextView llNewsContent, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull ImageView rlImage, @NonNull ImageView ivCover, @NonNull ImageView ivCoverMask, @NonNull ImageView cardCover) {
        this.root = root;
        this.llNewsContent = llNewsContent;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.rlImage = rlImage;
        this.ivCover = ivCover;
        this.ivCoverMask = ivCoverMask;
        this.cardCover = cardCover;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
