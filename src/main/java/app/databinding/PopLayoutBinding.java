package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    public final TextView newsContent;

    @NonNull
    public final View actionClose;

    public PopLayoutBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextView publishTime, @NonNull TextView mediaName, @NonNull View likeView, @NonNull View commentView, @NonNull View shareView, @NonNull TextView newsContent, @NonNull View actionClose) {
        this.root = root;
        this.title = title;
        this.publishTime = publishTime;
        this.mediaName = mediaName;
        this.likeView = likeView;
        this.commentView = commentView;
        this.shareView = shareView;
        this.newsContent = newsContent;
        this.actionClose = actionClose;
    }

    @NonNull
    public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PopLayoutBinding bind(@NonNull View view) {
        TextView title = BindingViews.required(view, R.id.title);
        TextView publishTime = BindingViews.required(view, R.id.publish_time);
        TextView mediaName = BindingViews.required(view, R.id.media_name);
        View likeView = BindingViews.required(view, R.id.like_view);
        View commentView = BindingViews.required(view, R.id.comment_view);
        View shareView = BindingViews.required(view, R.id.share_view);
        TextView newsContent = BindingViews.required(view, R.id.news_content);
        View actionClose = BindingViews.required(view, R.id.action_close);
        return new PopLayoutBinding((ConstraintLayout) view, title, publishTime, mediaName, likeView, commentView, shareView, newsContent, actionClose);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
