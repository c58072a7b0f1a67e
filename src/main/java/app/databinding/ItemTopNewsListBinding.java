package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTopNewsListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View topViewBig;

    @NonNull
    public final View topViewSmall2;

    @NonNull
    public final View topViewSmall3;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final TextView sourceIcon;

    @NonNull
    public final View newsImageView;

    @NonNull
    public final View withoutImageTop1;

    @NonNull
    public final ImageView newsImage;

    @NonNull
    public final ImageView imgVideo;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final ImageView imgType;

    @NonNull
    public final TextView tvTitle;

    public ItemTopNewsListBinding(@NonNull ConstraintLayout root, @NonNull View topViewBig, @NonNull View topViewSmall2, @NonNull View topViewSmall3, @NonNull TextView newsTitle, @NonNull TextView sourceName, @NonNull TextView sourceIcon, @NonNull View newsImageView, @NonNull View withoutImageTop1, @NonNull ImageView newsImage, @NonNull ImageView imgVideo, @NonNull TextView tvNumber, @NonNull ImageView imgType, @NonNull TextView tvTitle) {
        this.root = root;
        this.topViewBig = topViewBig;
        this.topViewSmall2 = topViewSmall2;
        this.topViewSmall3 = topViewSmall3;
        this.newsTitle = newsTitle;
        this.sourceName = sourceName;
        this.sourceIcon = sourceIcon;
        this.newsImageView = newsImageView;
        this.withoutImageTop1 = withoutImageTop1;
        this.newsImage = newsImage;
        this.imgVideo = imgVideo;
        this.tvNumber = tvNumber;
        this.imgType = imgType;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
