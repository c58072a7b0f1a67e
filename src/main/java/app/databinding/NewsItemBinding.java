package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewsItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final TextView sourceIcon;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final View newsImageView;

    @NonNull
    public final ImageView newsImage;

    @NonNull
    public final ImageView coverImage;

    public NewsItemBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextView publishTime, @NonNull TextView sourceIcon, @NonNull TextView sourceName, @NonNull View newsImageView, @NonNull ImageView newsImage, @NonNull ImageView coverImage) {
        this.root = root;
        this.title = title;
        this.publishTime = publishTime;
        this.sourceIcon = sourceIcon;
        this.sourceName = sourceName;
        this.newsImageView = newsImageView;
        this.newsImage = newsImage;
        this.coverImage = coverImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
