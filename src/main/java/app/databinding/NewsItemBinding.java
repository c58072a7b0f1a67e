/*
 * Binds the news_item layout to seven child references under a ConstraintLayout root: three
 * TextViews (title, publishTime, sourceName), an AvatarView, a plain View and two ImageViews. Only
 * the three-argument inflate exists; it inflates, optionally attaches to parent and calls bind,
 * which also serves views inflated elsewhere.
 */
package app.databinding;

import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.AvatarView;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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
    public final AvatarView sourceIcon;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final View newsImageView;

    @NonNull
    public final ImageView newsImage;

    @NonNull
    public final ImageView coverImage;

    /**
     * newsImage and coverImage are both ImageView, so swapping them in a call compiles but crosses
     * the two images; bind passes them in field order.
     */
    public NewsItemBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextView publishTime, @NonNull AvatarView sourceIcon, @NonNull TextView sourceName, @NonNull View newsImageView, @NonNull ImageView newsImage, @NonNull ImageView coverImage) {
        this.root = root;
        this.title = title;
        this.publishTime = publishTime;
        this.sourceIcon = sourceIcon;
        this.sourceName = sourceName;
        this.newsImageView = newsImageView;
        this.newsImage = newsImage;
        this.coverImage = coverImage;
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returning the inflated root instead of parent relies on the false here; parent still
        // supplies the LayoutParams.
        View view = inflater.inflate(R.layout.news_item, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsItemBinding bind(@NonNull View view) {
        TextView title = BindingViews.required(view, R.id.title);
        TextView publishTime = BindingViews.required(view, R.id.publish_time);
        AvatarView sourceIcon = BindingViews.required(view, R.id.source_icon);
        TextView sourceName = BindingViews.required(view, R.id.source_name);
        View newsImageView = BindingViews.required(view, R.id.news_image_view);
        ImageView newsImage = BindingViews.required(view, R.id.news_image);
        ImageView coverImage = BindingViews.required(view, R.id.cover_image);
        // The cast fails with ClassCastException if news_item's root is not a ConstraintLayout.
        return new NewsItemBinding((ConstraintLayout) view, title, publishTime, sourceIcon, sourceName, newsImageView, newsImage, coverImage);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
