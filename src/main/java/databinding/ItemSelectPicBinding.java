/*
 * Holds a ConstraintLayout root with two AppCompatImageViews, an AppCompatTextView and a
 * background View; there is no inflate or bind, so callers construct it from views they have
 * already found.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectPicBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView ivCameraTip;

    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final AppCompatTextView tvIndex;

    @NonNull
    public final View vBg;

    /**
     * ivCameraTip and ivPic share a type, so passing them in the wrong order compiles but swaps
     * the fields.
     */
    public ItemSelectPicBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivCameraTip, @NonNull AppCompatImageView ivPic, @NonNull AppCompatTextView tvIndex, @NonNull View vBg) {
        this.root = root;
        this.ivCameraTip = ivCameraTip;
        this.ivPic = ivPic;
        this.tvIndex = tvIndex;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
