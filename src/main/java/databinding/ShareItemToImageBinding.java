package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShareItemToImageBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final ShapeableImageView ivItemView;

    @NonNull
    public final TextView tvNameView;

    public ShareItemToImageBinding(@NonNull CardView root, @NonNull ShapeableImageView ivItemView, @NonNull TextView tvNameView) {
        this.root = root;
        this.ivItemView = ivItemView;
        this.tvNameView = tvNameView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
