package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the image, divider and text views of one thumbnail layout so callers reach them without
 * repeated lookups.
 */
public final class ThumbnailTextBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView topImage;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView titleView;

    public ThumbnailTextBinding(@NonNull ConstraintLayout constraintLayout,
                                @NonNull ShapeableImageView shapeableImageView, @NonNull View view,
                                @NonNull ShapeableImageView shapeableImageView2, @NonNull TextView textView,
                                @NonNull TextView textView2) {
        // Both images and both text views share a type, so argument order alone picks the field.
        // The first TextView becomes titleView and the second descriptionView, and a swap still
        // compiles.
        this.root = constraintLayout;
        this.coverImage = shapeableImageView;
        this.divider = view;
        this.topImage = shapeableImageView2;
        this.titleView = textView;
        this.descriptionView = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
