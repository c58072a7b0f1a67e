/*
 * Binds a video item that plays through a Media3 PlayerView. Besides the player it holds a cover
 * image, three Lottie animations (loading, pause, play), a custom SeekBarModeView with a companion
 * View, time and title texts, and a nested action block. inflate builds R.layout.item_video_exo
 * and passes the root to bind. bind looks up every child by id, wraps the view with id
 * common_action in its own CommonActionBinding, and constructs the instance with the
 * ConstraintLayout root.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.SeekBarModeView;

public final class ItemVideoExoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LottieAnimationView lottieLoading;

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

    /**
     * This is a nested binding rather than a plain view. bind creates it from the view with id
     * common_action, so the action block's own children are reached through this object.
     */
    @NonNull
    public final CommonActionBinding commonAction;

    public ItemVideoExoBinding(@NonNull ConstraintLayout root, @NonNull PlayerView playerView, @NonNull ImageView ivCover, @NonNull LottieAnimationView lottieLoading, @NonNull LottieAnimationView lottiePause, @NonNull LottieAnimationView lottiePlay, @NonNull SeekBarModeView seekbar, @NonNull View seekNavLine, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull CommonActionBinding commonAction) {
        this.root = root;
        this.playerView = playerView;
        this.ivCover = ivCover;
        this.lottieLoading = lottieLoading;
        this.lottiePause = lottiePause;
        this.lottiePlay = lottiePlay;
        this.seekbar = seekbar;
        this.seekNavLine = seekNavLine;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.commonAction = commonAction;
    }

    @NonNull
    public static ItemVideoExoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only provides layout params to the inflated root. Attachment
        // happens just below, and it needs a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.item_video_exo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemVideoExoBinding bind(@NonNull View view) {
        PlayerView playerView = BindingViews.required(view, R.id.player_view);
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        // lottieLoading, lottiePause and lottiePlay are all LottieAnimationView, so only these ids
        // keep the three animations apart; swapping two ids would compile without complaint.
        LottieAnimationView lottieLoading = BindingViews.required(view, R.id.lottie_loading);
        LottieAnimationView lottiePause = BindingViews.required(view, R.id.lottie_pause);
        LottieAnimationView lottiePlay = BindingViews.required(view, R.id.lottie_play);
        SeekBarModeView seekbar = BindingViews.required(view, R.id.seekbar);
        View seekNavLine = BindingViews.required(view, R.id.seek_nav_line);
        TextView tvTime = BindingViews.required(view, R.id.tv_time);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        // The type argument states that the view with id common_action is fetched as a
        // ConstraintLayout. That view is then handed to the CommonActionBinding constructor, so
        // the included block's top element has to be of that type.
        CommonActionBinding commonAction = new CommonActionBinding(BindingViews.<ConstraintLayout>required(view, R.id.common_action));
        // The order of the arguments decides which field each view lands in. tvTime and tvTitle
        // share a type, as do the three Lottie views, so this list has to follow the constructor's
        // parameters exactly.
        return new ItemVideoExoBinding((ConstraintLayout) view, playerView, ivCover, lottieLoading, lottiePause, lottiePlay, seekbar, seekNavLine, tvTime, tvTitle, commonAction);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
