package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShareItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView ivItemView;

    @NonNull
    public final TextView tvNameView;

    @NonNull
    public final View vItemLineView;

    public ShareItemBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView ivItemView, @NonNull TextView tvNameView, @NonNull View vItemLineView) {
        this.root = root;
        this.ivItemView = ivItemView;
        this.tvNameView = tvNameView;
        this.vItemLineView = vItemLineView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
