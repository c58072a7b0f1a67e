/*
 * Keeps a root typed as plain View together with one ImageView, ivImage; the constructor is the
 * only way to build it, and getRoot returns that root as passed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ParagraphImageBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView ivImage;

    public ParagraphImageBinding(@NonNull View root, @NonNull ImageView ivImage) {
        this.root = root;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
