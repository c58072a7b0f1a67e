/*
 * Holds a CardView root with a ShapeableImageView and a TextView. It offers only a constructor,
 * and getRoot returns the CardView, so a caller must locate both children before building it.
 */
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
    public final ShapeableImageView ivItem;

    @NonNull
    public final TextView tvName;

    public ShareItemToImageBinding(@NonNull CardView root, @NonNull ShapeableImageView ivItem, @NonNull TextView tvName) {
        this.root = root;
        this.ivItem = ivItem;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
