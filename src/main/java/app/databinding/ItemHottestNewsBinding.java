/*
 * Binds the hottest-news row. inflate builds R.layout.item_hottest_news, and bind gathers sixteen
 * child views by id before passing them, with the ConstraintLayout root, to the constructor. The
 * row carries several groups of views in one layout: publishView and titleView; a newsImageView
 * area with imageTop1 and withoutImageTop1; newsTitle with sourceName and sourceIcon; newsImage
 * with imgVideo; tvNumber and imgType; and tvTitle with ivCover, tvMedia and ivMedia. All
 * references are final and fixed at construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.imageview.ShapeableImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemHottestNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView publishView;

    @NonNull
    public final TextView titleView;

    /**
     * newsImageView and withoutImageTop1 are kept as plain View, so callers reach only base View
     * methods on them, such as visibility, without a cast.
     */
    @NonNull
    public final View newsImageView;

    @NonNull
    public final ImageView imageTop1;

    @NonNull
    public final View withoutImageTop1;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final ImageView sourceIcon;

    /**
     * newsImage is a ShapeableImageView, while imageTop1, sourceIcon, imgType, ivCover and ivMedia
     * are plain ImageView, so only newsImage carries the Material shape appearance support.
     */
    @NonNull
    public final ShapeableImageView newsImage;

    /**
     * imgVideo is an AppCompatImageView, the only AppCompat-typed field in this binding.
     */
    @NonNull
    public final AppCompatImageView imgVideo;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final ImageView imgType;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvMedia;

    @NonNull
    public final ImageView ivMedia;

    public ItemHottestNewsBinding(@NonNull ConstraintLayout root, @NonNull TextView publishView, @NonNull TextView titleView, @NonNull View newsImageView, @NonNull ImageView imageTop1, @NonNull View withoutImageTop1, @NonNull TextView newsTitle, @NonNull TextView sourceName, @NonNull ImageView sourceIcon, @NonNull ShapeableImageView newsImage, @NonNull AppCompatImageView imgVideo, @NonNull TextView tvNumber, @NonNull ImageView imgType, @NonNull TextView tvTitle, @NonNull ImageView ivCover, @NonNull TextView tvMedia, @NonNull ImageView ivMedia) {
        this.root = root;
        this.publishView = publishView;
        this.titleView = titleView;
        this.newsImageView = newsImageView;
        this.imageTop1 = imageTop1;
        this.withoutImageTop1 = withoutImageTop1;
        this.newsTitle = newsTitle;
        this.sourceName = sourceName;
        this.sourceIcon = sourceIcon;
        this.newsImage = newsImage;
        this.imgVideo = imgVideo;
        this.tvNumber = tvNumber;
        this.imgType = imgType;
        this.tvTitle = tvTitle;
        this.ivCover = ivCover;
        this.tvMedia = tvMedia;
        this.ivMedia = ivMedia;
    }

    @NonNull
    public static ItemHottestNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only for layout params. Attaching happens in the
        // next step, so the returned view is the row itself rather than the parent.
        View view = inflater.inflate(R.layout.item_hottest_news, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemHottestNewsBinding bind(@NonNull View view) {
        // Three title-like text views are fetched, titleView here and newsTitle and tvTitle below.
        // Each reads its own id, so renaming one of those ids in the layout has to be matched on
        // exactly one of these lines.
        TextView publishView = BindingViews.required(view, R.id.publish_view);
        TextView titleView = BindingViews.required(view, R.id.title_view);
        View newsImageView = BindingViews.required(view, R.id.news_image_view);
        ImageView imageTop1 = BindingViews.required(view, R.id.image_top1);
        View withoutImageTop1 = BindingViews.required(view, R.id.without_image_top1);
        TextView newsTitle = BindingViews.required(view, R.id.news_title);
        TextView sourceName = BindingViews.required(view, R.id.source_name);
        ImageView sourceIcon = BindingViews.required(view, R.id.source_icon);
        ShapeableImageView newsImage = BindingViews.required(view, R.id.news_image);
        AppCompatImageView imgVideo = BindingViews.required(view, R.id.img_video);
        TextView tvNumber = BindingViews.required(view, R.id.tv_number);
        ImageView imgType = BindingViews.required(view, R.id.img_type);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        TextView tvMedia = BindingViews.required(view, R.id.tv_media);
        ImageView ivMedia = BindingViews.required(view, R.id.iv_media);
        // The argument order matches the constructor's parameter list. Several neighbours share a
        // type, for example tvNumber and tvTitle as TextView, so reordering them here compiles and
        // silently swaps the views.
        return new ItemHottestNewsBinding((ConstraintLayout) view, publishView, titleView, newsImageView, imageTop1, withoutImageTop1, newsTitle, sourceName, sourceIcon, newsImage, imgVideo, tvNumber, imgType, tvTitle, ivCover, tvMedia, ivMedia);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
