package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PostDiscussBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView newsContent;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final TextView coverContent;

    public PostDiscussBinding(@NonNull ConstraintLayout root, @NonNull TextView newsContent, @NonNull ImageView avatarView, @NonNull TextView sourceName, @NonNull TextView publishTime, @NonNull TextView coverContent) {
        this.root = root;
        this.newsContent = newsContent;
        this.avatarView = avatarView;
        this.sourceName = sourceName;
        this.publishTime = publishTime;
        this.coverContent = coverContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
