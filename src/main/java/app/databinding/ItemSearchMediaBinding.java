/*
 * Holds typed references to the views of one item: a LinearLayout root, a ShapeableImageView icon
 * and two TextViews. There is no inflate or bind here, so the caller finds the four views itself
 * and passes them to the constructor; getRoot then returns that same LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemSearchMediaBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ShapeableImageView ivMediaIcon;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final TextView tvMedia;

    public ItemSearchMediaBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView ivMediaIcon, @NonNull TextView tvFollow, @NonNull TextView tvMedia) {
        this.root = root;
        this.ivMediaIcon = ivMediaIcon;
        this.tvFollow = tvFollow;
        this.tvMedia = tvMedia;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
