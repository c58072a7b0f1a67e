package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemNewsBinding4 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icType;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final TextView title;

    public ItemNewsBinding4(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icType, @NonNull ShapeableImageView image, @NonNull TextView title) {
        this.root = root;
        this.icType = icType;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
