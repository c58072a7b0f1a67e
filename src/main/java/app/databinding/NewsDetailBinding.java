/*
 * Gives typed access to the news_detail layout: a RecyclerView of content with a
 * StandaloneScrollBar, a floating FrameLayout, action views, a LottieAnimationView, pause and play
 * images, a time label and a post FrameLayout with its hint text. Callers inflate through either
 * inflate overload, both of which funnel into bind, or call bind on an existing view. bind looks
 * each of the thirteen children up by id and passes them with the ConstraintLayout root to the
 * constructor; getRoot returns that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar;
import com.localnews.android.telrenia.kr.R;

public final class NewsDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView listContent;

    @NonNull
    public final StandaloneScrollBar scrollbar;

    @NonNull
    public final FrameLayout floatView;

    /**
     * Typed only as View, so whatever widget sits at action_view_image is accepted, and callers
     * get plain View methods on it unless they cast.
     */
    @NonNull
    public final View actionViewImage;

    @NonNull
    public final MaterialCardView actionTop;

    /**
     * Also a plain View; the widget under action_post is not narrowed to any subclass.
     */
    @NonNull
    public final View actionPost;

    @NonNull
    public final LottieAnimationView lottiePlay;

    /**
     * A plain View as well; code that needs a specific widget type must cast it.
     */
    @NonNull
    public final View pausedView;

    @NonNull
    public final FrameLayout layoutPost;

    @NonNull
    public final TextView layoutHint;

    @NonNull
    public final ImageView ivPause;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final TextView timeText;

    /**
     * Arguments are positional and several share a type, so two FrameLayouts, two ImageViews or
     * the three plain View slots can be swapped without a compile error; keep the order in line
     * with bind.
     */
    public NewsDetailBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView listContent, @NonNull StandaloneScrollBar scrollbar, @NonNull FrameLayout floatView, @NonNull View actionViewImage, @NonNull MaterialCardView actionTop, @NonNull View actionPost, @NonNull LottieAnimationView lottiePlay, @NonNull View pausedView, @NonNull FrameLayout layoutPost, @NonNull TextView layoutHint, @NonNull ImageView ivPause, @NonNull ImageView playIcon, @NonNull TextView timeText) {
        this.root = root;
        this.listContent = listContent;
        this.scrollbar = scrollbar;
        this.floatView = floatView;
        this.actionViewImage = actionViewImage;
        this.actionTop = actionTop;
        this.actionPost = actionPost;
        this.lottiePlay = lottiePlay;
        this.pausedView = pausedView;
        this.layoutPost = layoutPost;
        this.layoutHint = layoutHint;
        this.ivPause = ivPause;
        this.playIcon = playIcon;
        this.timeText = timeText;
    }

    @NonNull
    public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes do not become LayoutParams until it is added
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.news_detail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attaching.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsDetailBinding bind(@NonNull View view) {
        RecyclerView listContent = BindingViews.required(view, R.id.list_content);
        StandaloneScrollBar scrollbar = BindingViews.required(view, R.id.scrollbar);
        FrameLayout floatView = BindingViews.required(view, R.id.float_view);
        View actionViewImage = BindingViews.required(view, R.id.action_view_image);
        MaterialCardView actionTop = BindingViews.required(view, R.id.action_top);
        View actionPost = BindingViews.required(view, R.id.action_post);
        LottieAnimationView lottiePlay = BindingViews.required(view, R.id.lottie_play);
        View pausedView = BindingViews.required(view, R.id.paused_view);
        FrameLayout layoutPost = BindingViews.required(view, R.id.layout_post);
        TextView layoutHint = BindingViews.required(view, R.id.layout_hint);
        ImageView ivPause = BindingViews.required(view, R.id.iv_pause);
        ImageView playIcon = BindingViews.required(view, R.id.play_icon);
        TextView timeText = BindingViews.required(view, R.id.time_text);
        // The cast to ConstraintLayout must match the top element of news_detail.
        return new NewsDetailBinding((ConstraintLayout) view, listContent, scrollbar, floatView, actionViewImage, actionTop, actionPost, lottiePlay, pausedView, layoutPost, layoutHint, ivPause, playIcon, timeText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
