/*
 * Holds a ConstraintLayout root, a ShapeableImageView, a TextView and a plain View. It has no bind
 * or inflate, so a caller must find these views itself and pass them in constructor order.
 */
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
    public final ShapeableImageView ivItem;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View vItemLine;

    public ShareItemBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView ivItem, @NonNull TextView tvName, @NonNull View vItemLine) {
        this.root = root;
        this.ivItem = ivItem;
        this.tvName = tvName;
        this.vItemLine = vItemLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
