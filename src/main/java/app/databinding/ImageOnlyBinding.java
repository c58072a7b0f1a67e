/*
 * Pairs a single AppCompatImageView with its ConstraintLayout root so callers can reach the image
 * directly. The constructor just stores both views, and getRoot hands back the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageOnlyBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ConstraintLayout root;

    public ImageOnlyBinding(@NonNull ConstraintLayout constraintLayout,
                            @NonNull AppCompatImageView appCompatImageView) {
        this.root = constraintLayout;
        this.imageView = appCompatImageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
