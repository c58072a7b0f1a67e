/*
 * Holds typed references to one layout's ConstraintLayout root and twenty-four child views, and is
 * built only through bind from a view the caller has already inflated. bind resolves each child by
 * id and passes all of them to the constructor in field order. The children are a ViewStub named
 * empty, a SwipeRefreshLayout, a RecyclerView, a date TextView, two parallel eight-view groups for
 * breaking and headline, and the title, media name, index and cover views.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.airbnb.lottie.LottieAnimationView;
import com.localnews.android.telrenia.kr.R;

public final class ItemListenNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A ViewStub removes itself from its parent when inflated, so this field keeps pointing at the
     * stub, not the inflated content; a second inflate on it throws IllegalStateException.
     */
    @NonNull
    public final ViewStub empty;

    /**
     * The SwipeRefreshLayout and the RecyclerView are each resolved from the same root, so any
     * nesting between them comes from the layout, not from this class.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView listListenNews;

    @NonNull
    public final TextView tvDate;

    /**
     * The eight views from llBreaking through playingLottieBreaking mirror the headline group one
     * for one by type: LinearLayout, two TextViews, ImageView, RelativeLayout, ProgressBar, play
     * ImageView and LottieAnimationView.
     */
    @NonNull
    public final LinearLayout llBreaking;

    @NonNull
    public final TextView tvBreakingTitle;

    @NonNull
    public final TextView tvBreakingToday;

    @NonNull
    public final ImageView ivBreaking;

    /**
     * This RelativeLayout is named rlBreakingBreakfast while its headline counterpart is
     * rlHeadlineToday, so code that treats the two groups alike must use each name as it stands.
     */
    @NonNull
    public final RelativeLayout rlBreakingBreakfast;

    @NonNull
    public final ProgressBar loadingBreaking;

    @NonNull
    public final ImageView ivPlayBreaking;

    @NonNull
    public final LottieAnimationView playingLottieBreaking;

    @NonNull
    public final LinearLayout llHeadline;

    @NonNull
    public final TextView tvHeadlineTitle;

    @NonNull
    public final TextView tvHeadlineToday;

    @NonNull
    public final ImageView ivHeadline;

    @NonNull
    public final RelativeLayout rlHeadlineToday;

    @NonNull
    public final ProgressBar loadingHeadline;

    @NonNull
    public final ImageView ivPlayHeadline;

    @NonNull
    public final LottieAnimationView playingLottieHeadline;

    /**
     * The last four views (tvTitle, tvMediaName, tvIndex and ivCover) belong to neither group and
     * are bound from the same root as everything else.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMediaName;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final ImageView ivCover;

    /**
     * The constructor only stores its twenty-five arguments and does no lookups, so a caller that
     * builds the binding directly must supply every view itself, in parameter order.
     */
    public ItemListenNewsBinding(@NonNull ConstraintLayout root, @NonNull ViewStub empty, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView listListenNews, @NonNull TextView tvDate, @NonNull LinearLayout llBreaking, @NonNull TextView tvBreakingTitle, @NonNull TextView tvBreakingToday, @NonNull ImageView ivBreaking, @NonNull RelativeLayout rlBreakingBreakfast, @NonNull ProgressBar loadingBreaking, @NonNull ImageView ivPlayBreaking, @NonNull LottieAnimationView playingLottieBreaking, @NonNull LinearLayout llHeadline, @NonNull TextView tvHeadlineTitle, @NonNull TextView tvHeadlineToday, @NonNull ImageView ivHeadline, @NonNull RelativeLayout rlHeadlineToday, @NonNull ProgressBar loadingHeadline, @NonNull ImageView ivPlayHeadline, @NonNull LottieAnimationView playingLottieHeadline, @NonNull TextView tvTitle, @NonNull TextView tvMediaName, @NonNull TextView tvIndex, @NonNull ImageView ivCover) {
        this.root = root;
        this.empty = empty;
        this.swipeRefresh = swipeRefresh;
        this.listListenNews = listListenNews;
        this.tvDate = tvDate;
        this.llBreaking = llBreaking;
        this.tvBreakingTitle = tvBreakingTitle;
        this.tvBreakingToday = tvBreakingToday;
        this.ivBreaking = ivBreaking;
        this.rlBreakingBreakfast = rlBreakingBreakfast;
        this.loadingBreaking = loadingBreaking;
        this.ivPlayBreaking = ivPlayBreaking;
        this.playingLottieBreaking = playingLottieBreaking;
        this.llHeadline = llHeadline;
        this.tvHeadlineTitle = tvHeadlineTitle;
        this.tvHeadlineToday = tvHeadlineToday;
        this.ivHeadline = ivHeadline;
        this.rlHeadlineToday = rlHeadlineToday;
        this.loadingHeadline = loadingHeadline;
        this.ivPlayHeadline = ivPlayHeadline;
        this.playingLottieHeadline = playingLottieHeadline;
        this.tvTitle = tvTitle;
        this.tvMediaName = tvMediaName;
        this.tvIndex = tvIndex;
        this.ivCover = ivCover;
    }

    /**
     * With no inflate method, bind is the only factory here; it expects a view whose tree holds
     * all twenty-four ids, and it runs the lookups top to bottom before casting the root.
     */
    @NonNull
    public static ItemListenNewsBinding bind(@NonNull View view) {
        ViewStub empty = BindingViews.required(view, R.id.empty);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        RecyclerView listListenNews = BindingViews.required(view, R.id.list_listen_news);
        TextView tvDate = BindingViews.required(view, R.id.tv_date);
        LinearLayout llBreaking = BindingViews.required(view, R.id.ll_breaking);
        TextView tvBreakingTitle = BindingViews.required(view, R.id.tv_breaking_title);
        TextView tvBreakingToday = BindingViews.required(view, R.id.tv_breaking_today);
        ImageView ivBreaking = BindingViews.required(view, R.id.iv_breaking);
        RelativeLayout rlBreakingBreakfast = BindingViews.required(view, R.id.rl_breaking_breakfast);
        ProgressBar loadingBreaking = BindingViews.required(view, R.id.loading_breaking);
        ImageView ivPlayBreaking = BindingViews.required(view, R.id.iv_play_breaking);
        LottieAnimationView playingLottieBreaking = BindingViews.required(view, R.id.playing_lottie_breaking);
        LinearLayout llHeadline = BindingViews.required(view, R.id.ll_headline);
        TextView tvHeadlineTitle = BindingViews.required(view, R.id.tv_headline_title);
        TextView tvHeadlineToday = BindingViews.required(view, R.id.tv_headline_today);
        ImageView ivHeadline = BindingViews.required(view, R.id.iv_headline);
        RelativeLayout rlHeadlineToday = BindingViews.required(view, R.id.rl_headline_today);
        ProgressBar loadingHeadline = BindingViews.required(view, R.id.loading_headline);
        ImageView ivPlayHeadline = BindingViews.required(view, R.id.iv_play_headline);
        LottieAnimationView playingLottieHeadline = BindingViews.required(view, R.id.playing_lottie_headline);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        TextView tvMediaName = BindingViews.required(view, R.id.tv_media_name);
        TextView tvIndex = BindingViews.required(view, R.id.tv_index);
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        // Arguments follow the field order exactly; swapping two of the same type, such as two of
        // the eight TextViews, would compile yet bind the wrong fields.
        return new ItemListenNewsBinding((ConstraintLayout) view, empty, swipeRefresh, listListenNews, tvDate, llBreaking, tvBreakingTitle, tvBreakingToday, ivBreaking, rlBreakingBreakfast, loadingBreaking, ivPlayBreaking, playingLottieBreaking, llHeadline, tvHeadlineTitle, tvHeadlineToday, ivHeadline, rlHeadlineToday, loadingHeadline, ivPlayHeadline, playingLottieHeadline, tvTitle, tvMediaName, tvIndex, ivCover);
    }

    /**
     * Returns the cast root, which is the same object that was passed to bind.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
