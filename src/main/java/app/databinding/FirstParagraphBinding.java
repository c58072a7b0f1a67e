/*
 * Gives typed access to the first-paragraph news item layout,
 * R.layout.item_news_first_paragraph_content. That layout is a ConstraintLayout root and fourteen
 * children: a NewsCommonFirstParagraphView, text views, a Lottie animation view, a progress bar,
 * image views and two FrameLayout containers. inflate builds the layout, optionally adds it to a
 * parent, then calls bind. bind resolves every child by id through BindingViews.required and
 * passes them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView;

public final class FirstParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as the custom NewsCommonFirstParagraphView, so the view with id action_view must be of
     * that class or a subclass.
     */
    @NonNull
    public final NewsCommonFirstParagraphView actionView;

    @NonNull
    public final TextView newsContent;

    @NonNull
    public final TextView imageSource;

    /**
     * Declared as a plain View, like playYoutubeVideo, so the layout can use any widget type for
     * action_more; type-specific calls need a cast.
     */
    @NonNull
    public final View actionMore;

    @NonNull
    public final TextView loadingText;

    /**
     * A LottieAnimationView, the Lottie library's view for playing vector animations.
     */
    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ImageView expandIcon;

    /**
     * Both FrameLayout fields, this one and voiceViewContainer, are ViewGroups, so other code can
     * add or remove children in them at runtime.
     */
    @NonNull
    public final FrameLayout flyMediaContainer;

    @NonNull
    public final ImageView layoutImage;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final View playYoutubeVideo;

    @NonNull
    public final ImageView ivNewsImage;

    @NonNull
    public final FrameLayout voiceViewContainer;

    /**
     * Fifteen views are taken by position, and several share a type. There are three TextViews,
     * three plain ImageViews, two FrameLayouts and two plain Views, so swapping two same-typed
     * arguments still compiles. bind's argument order must therefore match this parameter list
     * exactly.
     */
    public FirstParagraphBinding(@NonNull ConstraintLayout root, @NonNull NewsCommonFirstParagraphView actionView, @NonNull TextView newsContent, @NonNull TextView imageSource, @NonNull View actionMore, @NonNull TextView loadingText, @NonNull LottieAnimationView lottieView, @NonNull ImageView expandIcon, @NonNull FrameLayout flyMediaContainer, @NonNull ImageView layoutImage, @NonNull ProgressBar loading, @NonNull ShapeableImageView coverImage, @NonNull View playYoutubeVideo, @NonNull ImageView ivNewsImage, @NonNull FrameLayout voiceViewContainer) {
        this.root = root;
        this.actionView = actionView;
        this.newsContent = newsContent;
        this.imageSource = imageSource;
        this.actionMore = actionMore;
        this.loadingText = loadingText;
        this.lottieView = lottieView;
        this.expandIcon = expandIcon;
        this.flyMediaContainer = flyMediaContainer;
        this.layoutImage = layoutImage;
        this.loading = loading;
        this.coverImage = coverImage;
        this.playYoutubeVideo = playYoutubeVideo;
        this.ivNewsImage = ivNewsImage;
        this.voiceViewContainer = voiceViewContainer;
    }

    @NonNull
    public static FirstParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False prevents the inflater from attaching; attaching is done only by the explicit
        // addView below.
        View view = inflater.inflate(R.layout.item_news_first_paragraph_content, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FirstParagraphBinding bind(@NonNull View view) {
        // Lookups run in the same order as the constructor parameters, so the final call can be
        // checked against them line by line.
        NewsCommonFirstParagraphView actionView = BindingViews.required(view, R.id.action_view);
        TextView newsContent = BindingViews.required(view, R.id.news_content);
        TextView imageSource = BindingViews.required(view, R.id.image_source);
        View actionMore = BindingViews.required(view, R.id.action_more);
        TextView loadingText = BindingViews.required(view, R.id.loading_text);
        LottieAnimationView lottieView = BindingViews.required(view, R.id.lottie_view);
        ImageView expandIcon = BindingViews.required(view, R.id.expand_icon);
        FrameLayout flyMediaContainer = BindingViews.required(view, R.id.fly_media_container);
        ImageView layoutImage = BindingViews.required(view, R.id.layout_image);
        ProgressBar loading = BindingViews.required(view, R.id.loading);
        ShapeableImageView coverImage = BindingViews.required(view, R.id.cover_image);
        View playYoutubeVideo = BindingViews.required(view, R.id.play_youtube_video);
        ImageView ivNewsImage = BindingViews.required(view, R.id.iv_news_image);
        FrameLayout voiceViewContainer = BindingViews.required(view, R.id.voice_view_container);
        // The cast requires the inflated root element to be a ConstraintLayout.
        return new FirstParagraphBinding((ConstraintLayout) view, actionView, newsContent, imageSource, actionMore, loadingText, lottieView, expandIcon, flyMediaContainer, layoutImage, loading, coverImage, playYoutubeVideo, ivNewsImage, voiceViewContainer);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
