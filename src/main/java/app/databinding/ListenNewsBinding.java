/*
 * Binds the listen-news screen. It holds a news photo with a background image, and detail, date,
 * top title and title texts. It also holds a media source avatar and name, a time label, play,
 * next and previous buttons, a panel view and two LinearLayouts. inflate builds
 * R.layout.listen_news and passes its root to bind. bind finds every child by id and wraps them
 * with the root in one binding. inflate takes the parent and the attach flag explicitly, so
 * callers always state both.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.widget.AvatarView;

import com.localnews.android.telrenia.kr.R;

public final class ListenNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivNewsPhoto;

    @NonNull
    public final ImageView ivNewsPhotoBg;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTopTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * ivMedia is the app's AvatarView widget, so the view under iv_media must be of that type
     * rather than a plain ImageView.
     */
    @NonNull
    public final AvatarView ivMedia;

    @NonNull
    public final TextView tvMedia;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPrevious;

    @NonNull
    public final View panel;

    @NonNull
    public final LinearLayout llListenNewsBottom;

    @NonNull
    public final LinearLayout llPut;

    public ListenNewsBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivNewsPhoto, @NonNull ImageView ivNewsPhotoBg, @NonNull TextView tvDetail, @NonNull TextView tvDate, @NonNull TextView tvTopTitle, @NonNull TextView tvTitle, @NonNull AvatarView ivMedia, @NonNull TextView tvMedia, @NonNull TextView tvTime, @NonNull ImageView ivPlay, @NonNull ImageView ivNext, @NonNull ImageView ivPrevious, @NonNull View panel, @NonNull LinearLayout llListenNewsBottom, @NonNull LinearLayout llPut) {
        this.root = root;
        this.ivNewsPhoto = ivNewsPhoto;
        this.ivNewsPhotoBg = ivNewsPhotoBg;
        this.tvDetail = tvDetail;
        this.tvDate = tvDate;
        this.tvTopTitle = tvTopTitle;
        this.tvTitle = tvTitle;
        this.ivMedia = ivMedia;
        this.tvMedia = tvMedia;
        this.tvTime = tvTime;
        this.ivPlay = ivPlay;
        this.ivNext = ivNext;
        this.ivPrevious = ivPrevious;
        this.panel = panel;
        this.llListenNewsBottom = llListenNewsBottom;
        this.llPut = llPut;
    }

    @NonNull
    public static ListenNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.listen_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListenNewsBinding bind(@NonNull View view) {
        // Each of the fifteen children is resolved through BindingViews.required in field order,
        // before any binding object exists. The binding is therefore built only after every lookup
        // has returned.
        ImageView ivNewsPhoto = BindingViews.required(view, R.id.iv_news_photo);
        ImageView ivNewsPhotoBg = BindingViews.required(view, R.id.iv_news_photo_bg);
        TextView tvDetail = BindingViews.required(view, R.id.tv_detail);
        TextView tvDate = BindingViews.required(view, R.id.tv_date);
        TextView tvTopTitle = BindingViews.required(view, R.id.tv_top_title);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        AvatarView ivMedia = BindingViews.required(view, R.id.iv_media);
        TextView tvMedia = BindingViews.required(view, R.id.tv_media);
        TextView tvTime = BindingViews.required(view, R.id.tv_time);
        ImageView ivPlay = BindingViews.required(view, R.id.iv_play);
        ImageView ivNext = BindingViews.required(view, R.id.iv_next);
        ImageView ivPrevious = BindingViews.required(view, R.id.iv_previous);
        View panel = BindingViews.required(view, R.id.panel);
        LinearLayout llListenNewsBottom = BindingViews.required(view, R.id.ll_listen_news_bottom);
        LinearLayout llPut = BindingViews.required(view, R.id.ll_put);
        // Casting the root to ConstraintLayout makes a root of any other layout type throw
        // ClassCastException here.
        return new ListenNewsBinding((ConstraintLayout) view, ivNewsPhoto, ivNewsPhotoBg, tvDetail, tvDate, tvTopTitle, tvTitle, ivMedia, tvMedia, tvTime, ivPlay, ivNext, ivPrevious, panel, llListenNewsBottom, llPut);
    }

    /**
     * Returns root typed as View to meet the ViewBinding contract; the root field keeps the
     * ConstraintLayout type.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
