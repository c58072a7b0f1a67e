/*
 * Binds item_news_common_first_paragraph, a ConstraintLayout root with twelve named children:
 * source icon and name, a follow action, the FrameLayout layoutAd, two history-time TextViews,
 * privacy, aiSummary, summary, a title, a time label and aiFeedback. inflate builds the tree, and
 * bind resolves every child by id and hands them to the constructor in field order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.telrenia.android.localnews.widget.AvatarView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ItemNewsCommonFirstParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AvatarView sourceIcon;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final TextView actionFollow;

    @NonNull
    public final FrameLayout layoutAd;

    /**
     * cvHistoryTodayTime and tvHistoryTodayTime are both TextViews resolved from different ids, so
     * setting one does not affect the other.
     */
    @NonNull
    public final TextView cvHistoryTodayTime;

    @NonNull
    public final TextView tvHistoryTodayTime;

    @NonNull
    public final TextView privacy;

    /** The AI summary block (label, summary, privacy notice, feedback), shown or hidden whole. */
    @NonNull
    public final View aiSummary;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView newTime;

    /**
     * Like aiSummary, aiFeedback is held as a plain View, so any type-specific call needs a cast
     * by the caller.
     */
    @NonNull
    public final View aiFeedback;

    /**
     * The constructor only stores its thirteen arguments; eight of them are TextViews, so swapping
     * a pair of those compiles but fills the wrong fields.
     */
    public ItemNewsCommonFirstParagraphBinding(@NonNull ConstraintLayout root, @NonNull AvatarView sourceIcon, @NonNull TextView sourceName, @NonNull TextView actionFollow, @NonNull FrameLayout layoutAd, @NonNull TextView cvHistoryTodayTime, @NonNull TextView tvHistoryTodayTime, @NonNull TextView privacy, @NonNull View aiSummary, @NonNull TextView summary, @NonNull TextView newsTitle, @NonNull TextView newTime, @NonNull View aiFeedback) {
        this.root = root;
        this.sourceIcon = sourceIcon;
        this.sourceName = sourceName;
        this.actionFollow = actionFollow;
        this.layoutAd = layoutAd;
        this.cvHistoryTodayTime = cvHistoryTodayTime;
        this.tvHistoryTodayTime = tvHistoryTodayTime;
        this.privacy = privacy;
        this.aiSummary = aiSummary;
        this.summary = summary;
        this.newsTitle = newsTitle;
        this.newTime = newTime;
        this.aiFeedback = aiFeedback;
    }

    @NonNull
    public static ItemNewsCommonFirstParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; it is added to parent only when attachToParent is
        // true, and parent must then be non-null.
        View view = inflater.inflate(R.layout.item_news_common_first_paragraph, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemNewsCommonFirstParagraphBinding bind(@NonNull View view) {
        // Each lookup result goes into a typed local, so source_icon must name an AvatarView,
        // layout_ad a FrameLayout, and the eight text ids TextViews.
        AvatarView sourceIcon = BindingViews.required(view, R.id.source_icon);
        TextView sourceName = BindingViews.required(view, R.id.source_name);
        TextView actionFollow = BindingViews.required(view, R.id.action_follow);
        FrameLayout layoutAd = BindingViews.required(view, R.id.layout_ad);
        TextView cvHistoryTodayTime = BindingViews.required(view, R.id.cv_history_today_time);
        TextView tvHistoryTodayTime = BindingViews.required(view, R.id.tv_history_today_time);
        TextView privacy = BindingViews.required(view, R.id.privacy);
        // ai_summary and ai_feedback may be any View type, because they are resolved into plain
        // View locals.
        View aiSummary = BindingViews.required(view, R.id.ai_summary);
        TextView summary = BindingViews.required(view, R.id.summary);
        TextView newsTitle = BindingViews.required(view, R.id.news_title);
        TextView newTime = BindingViews.required(view, R.id.new_time);
        View aiFeedback = BindingViews.required(view, R.id.ai_feedback);
        // The root is cast last, after all twelve lookups, and must be a ConstraintLayout.
        return new ItemNewsCommonFirstParagraphBinding((ConstraintLayout) view, sourceIcon, sourceName, actionFollow, layoutAd, cvHistoryTodayTime, tvHistoryTodayTime, privacy, aiSummary, summary, newsTitle, newTime, aiFeedback);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
