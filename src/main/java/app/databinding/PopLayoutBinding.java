/*
 * Binds the pop_layout layout to eighteen child views. These are three TextViews, then like,
 * comment, share, content and close views, then a second set of title, time and media TextViews,
 * then close and cover ImageViews, a read button, coverLayout and coverBackground images, and
 * touchArea and excludeArea. inflate creates the tree and calls bind. bind builds the binding in a
 * single constructor call whose arguments each look up one child with findViewById. getRoot is
 * declared with the ConstraintLayout return type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class PopLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final TextView mediaName;

    @NonNull
    public final View likeView;

    @NonNull
    public final View commentView;

    @NonNull
    public final View shareView;

    @NonNull
    public final View newsContent;

    @NonNull
    public final View actionClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvPublishTime;

    @NonNull
    public final TextView tvMediaName;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView btnRead;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView coverLayout;

    @NonNull
    public final ImageView coverBackground;

    @NonNull
    public final View touchArea;

    @NonNull
    public final View excludeArea;

    /**
     * Stores the eighteen children as given, with no lookup here. The caller therefore decides
     * which views fill the title, publishTime and mediaName fields and which fill their
     * tv-prefixed counterparts.
     */
    public PopLayoutBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextView publishTime, @NonNull TextView mediaName, @NonNull View likeView, @NonNull View commentView, @NonNull View shareView, @NonNull View newsContent, @NonNull View actionClose, @NonNull TextView tvTitle, @NonNull TextView tvPublishTime, @NonNull TextView tvMediaName, @NonNull ImageView ivClose, @NonNull TextView btnRead, @NonNull ImageView ivCover, @NonNull ImageView coverLayout, @NonNull ImageView coverBackground, @NonNull View touchArea, @NonNull View excludeArea) {
        this.root = root;
        this.title = title;
        this.publishTime = publishTime;
        this.mediaName = mediaName;
        this.likeView = likeView;
        this.commentView = commentView;
        this.shareView = shareView;
        this.newsContent = newsContent;
        this.actionClose = actionClose;
        this.tvTitle = tvTitle;
        this.tvPublishTime = tvPublishTime;
        this.tvMediaName = tvMediaName;
        this.ivClose = ivClose;
        this.btnRead = btnRead;
        this.ivCover = ivCover;
        this.coverLayout = coverLayout;
        this.coverBackground = coverBackground;
        this.touchArea = touchArea;
        this.excludeArea = excludeArea;
    }

    /**
     * Narrows the return type to ConstraintLayout so callers can use constraint-specific APIs on
     * the root without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent. The root's own layout attributes are then ignored until a
     * container adds it with its own params.
     */
    @NonNull
    public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false only shapes layout params. A true attachToParent
        // requires a non-null parent for the addView call.
        View view = inflater.inflate(R.layout.pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PopLayoutBinding bind(@NonNull View view) {
        // Java evaluates arguments left to right, so the root is cast first and the lookups follow
        // in field order. findViewById yields null for any id the layout lacks. Each non-null
        // result is cast implicitly to its parameter type, so a view of another class there throws
        // ClassCastException.
        return new PopLayoutBinding((ConstraintLayout) view,
                view.findViewById(R.id.title),
                view.findViewById(R.id.publish_time),
                view.findViewById(R.id.media_name),
                view.findViewById(R.id.like_view),
                view.findViewById(R.id.comment_view),
                view.findViewById(R.id.share_view),
                view.findViewById(R.id.news_content),
                view.findViewById(R.id.action_close),
                view.findViewById(R.id.tv_title),
                view.findViewById(R.id.tv_publish_time),
                view.findViewById(R.id.tv_media_name),
                view.findViewById(R.id.iv_close),
                view.findViewById(R.id.btn_read),
                view.findViewById(R.id.iv_cover),
                view.findViewById(R.id.cover_layout),
                view.findViewById(R.id.cover_background),
                view.findViewById(R.id.touch_area),
                view.findViewById(R.id.exclude_area));
    }
}
