/*
 * Holds a ConstraintLayout root, a LinearLayout follow action, a ShapeableImageView source icon
 * and a source-name text. All of them are passed in through the constructor rather than looked up
 * by id, and getRoot returns the stored root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class FollowMediaItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout actionFollow;

    @NonNull
    public final ShapeableImageView sourceIcon;

    @NonNull
    public final TextView sourceName;

    public FollowMediaItemBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout actionFollow, @NonNull ShapeableImageView sourceIcon, @NonNull TextView sourceName) {
        this.root = root;
        this.actionFollow = actionFollow;
        this.sourceIcon = sourceIcon;
        this.sourceName = sourceName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
