/*
 * Holds the views of one layout: a ConstraintLayout root, an inner content ConstraintLayout, a
 * close image and a description text. It has no inflate or bind, so a caller builds it by passing
 * views it already holds to the constructor, and getRoot returns the root given there.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class TurnOnMessagePushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ShapeableImageView ivClose;

    @NonNull
    public final AppCompatTextView tvDes;

    public TurnOnMessagePushBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clContent, @NonNull ShapeableImageView ivClose, @NonNull AppCompatTextView tvDes) {
        this.root = root;
        this.clContent = clContent;
        this.ivClose = ivClose;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
