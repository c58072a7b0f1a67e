/*
 * Holds a LinearLayout root with a ShapeableImageView and a TextView; callers construct it
 * directly, and getRoot returns the stored LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemTopTabBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ShapeableImageView ivIcon;

    @NonNull
    public final TextView tvName;

    /**
     * The constructor only stores the three views and looks nothing up from root.
     */
    public ItemTopTabBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView ivIcon, @NonNull TextView tvName) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
