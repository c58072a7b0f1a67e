/*
 * Binds the news_item3 layout to eighteen child references: nine TextViews, five ImageViews, one
 * AvatarView and three plain Views. Callers use either inflate overload, both ending in bind, or
 * call bind on a view they already hold; bind looks each child up by id and wraps them with the
 * ConstraintLayout root, which getRoot later returns. Several fields hold similar text views
 * (title, titleView, newsTitle, tvTitle), each bound to its own id, so they are distinct views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.telrenia.android.localnews.widget.AvatarView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.AvatarView;

public final class NewsItem3Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView mediaName;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final AvatarView sourceIcon;

    /**
     * newsImageView is typed as plain View and is a different view from the ImageView newsImage
     * found under news_image.
     */
    @NonNull
    public final View newsImageView;

    @NonNull
    public final ImageView newsImage;

    @NonNull
    public final ImageView imgVideo;

    @NonNull
    public final ImageView newsImageTop;

    @NonNull
    public final ImageView topNum;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView publishView;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView sourceName;

    /**
     * Plain View, so only View methods such as setVisibility apply without a cast.
     */
    @NonNull
    public final View withoutImageTop1;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final ImageView imgType;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View line;

    /**
     * Eighteen children pass by position and nine share the TextView type, so an order slip
     * between, say, title and tvTitle compiles and stores the wrong view; the call in bind is the
     * order to follow.
     */
    public NewsItem3Binding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextView mediaName, @NonNull TextView publishTime, @NonNull AvatarView sourceIcon, @NonNull View newsImageView, @NonNull ImageView newsImage, @NonNull ImageView imgVideo, @NonNull ImageView newsImageTop, @NonNull ImageView topNum, @NonNull TextView titleView, @NonNull TextView publishView, @NonNull TextView newsTitle, @NonNull TextView sourceName, @NonNull View withoutImageTop1, @NonNull TextView tvNumber, @NonNull ImageView imgType, @NonNull TextView tvTitle, @NonNull View line) {
        this.root = root;
        this.title = title;
        this.mediaName = mediaName;
        this.publishTime = publishTime;
        this.sourceIcon = sourceIcon;
        this.newsImageView = newsImageView;
        this.newsImage = newsImage;
        this.imgVideo = imgVideo;
        this.newsImageTop = newsImageTop;
        this.topNum = topNum;
        this.titleView = titleView;
        this.publishView = publishView;
        this.newsTitle = newsTitle;
        this.sourceName = sourceName;
        this.withoutImageTop1 = withoutImageTop1;
        this.tvNumber = tvNumber;
        this.imgType = imgType;
        this.tvTitle = tvTitle;
        // Every field is final and set once here; none is reassigned later.
        this.line = line;
    }

    @NonNull
    public static NewsItem3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // This two-argument overload never attaches; parent only feeds the LayoutParams.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static NewsItem3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not handed to the inflater; false keeps the inflated root as the
        // return value, so bind receives the layout's own root rather than parent.
        View view = inflater.inflate(R.layout.news_item3, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsItem3Binding bind(@NonNull View view) {
        TextView title = BindingViews.required(view, R.id.title);
        TextView mediaName = BindingViews.required(view, R.id.media_name);
        TextView publishTime = BindingViews.required(view, R.id.publish_time);
        AvatarView sourceIcon = BindingViews.required(view, R.id.source_icon);
        View newsImageView = BindingViews.required(view, R.id.news_image_view);
        ImageView newsImage = BindingViews.required(view, R.id.news_image);
        ImageView imgVideo = BindingViews.required(view, R.id.img_video);
        ImageView newsImageTop = BindingViews.required(view, R.id.news_image_top);
        ImageView topNum = BindingViews.required(view, R.id.top_num);
        TextView titleView = BindingViews.required(view, R.id.title_view);
        TextView publishView = BindingViews.required(view, R.id.publish_view);
        TextView newsTitle = BindingViews.required(view, R.id.news_title);
        TextView sourceName = BindingViews.required(view, R.id.source_name);
        View withoutImageTop1 = BindingViews.required(view, R.id.without_image_top1);
        TextView tvNumber = BindingViews.required(view, R.id.tv_number);
        ImageView imgType = BindingViews.required(view, R.id.img_type);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        View line = BindingViews.required(view, R.id.line);
        // The cast demands a ConstraintLayout at the top of news_item3.
        return new NewsItem3Binding((ConstraintLayout) view, title, mediaName, publishTime, sourceIcon, newsImageView, newsImage, imgVideo, newsImageTop, topNum, titleView, publishView, newsTitle, sourceName, withoutImageTop1, tvNumber, imgType, tvTitle, line);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
