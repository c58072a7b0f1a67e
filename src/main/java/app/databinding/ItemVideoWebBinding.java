/*
 * Binds a video item whose content renders in a WebView. It also holds pause and play Lottie
 * animations, a custom SeekBarModeView with a companion View, time and title texts, and a nested
 * action block. Unlike ItemVideoExoBinding it has no cover image and no loading animation. inflate
 * builds R.layout.item_video_web and calls bind, which fetches each child by id and wraps the view
 * with id common_action in a CommonActionBinding before constructing the instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.SeekBarModeView;

public final class ItemVideoWebBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final WebView webView;

    @NonNull
    public final LottieAnimationView lottiePause;

    @NonNull
    public final LottieAnimationView lottiePlay;

    @NonNull
    public final SeekBarModeView seekbar;

    @NonNull
    public final View seekNavLine;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final CommonActionBinding commonAction;

    public ItemVideoWebBinding(@NonNull ConstraintLayout root, @NonNull WebView webView, @NonNull LottieAnimationView lottiePause, @NonNull LottieAnimationView lottiePlay, @NonNull SeekBarModeView seekbar, @NonNull View seekNavLine, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull CommonActionBinding commonAction) {
        this.root = root;
        this.webView = webView;
        this.lottiePause = lottiePause;
        this.lottiePlay = lottiePlay;
        this.seekbar = seekbar;
        this.seekNavLine = seekNavLine;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.commonAction = commonAction;
    }

    @NonNull
    public static ItemVideoWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a non-null parent only contributes layout params here. addView
        // below attaches the view only when attachToParent is true, which requires that parent to
        // be present.
        View view = inflater.inflate(R.layout.item_video_web, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemVideoWebBinding bind(@NonNull View view) {
        // The lookups run in constructor order, one local per field. Each local's declared type
        // sets the type that BindingViews.required produces for that id.
        WebView webView = BindingViews.required(view, R.id.web_view);
        LottieAnimationView lottiePause = BindingViews.required(view, R.id.lottie_pause);
        LottieAnimationView lottiePlay = BindingViews.required(view, R.id.lottie_play);
        SeekBarModeView seekbar = BindingViews.required(view, R.id.seekbar);
        View seekNavLine = BindingViews.required(view, R.id.seek_nav_line);
        TextView tvTime = BindingViews.required(view, R.id.tv_time);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        // The action block is bound as its own object from the view with id common_action, which
        // must be a ConstraintLayout. The item's fields reach its inner views only through
        // commonAction.
        CommonActionBinding commonAction = new CommonActionBinding(BindingViews.<ConstraintLayout>required(view, R.id.common_action));
        return new ItemVideoWebBinding((ConstraintLayout) view, webView, lottiePause, lottiePlay, seekbar, seekNavLine, tvTime, tvTitle, commonAction);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
