/*
 * Holds a LinearLayout root together with an AppCompatImageView, a LinearLayout, a ViewPager2, two
 * AppCompatTextViews and a plain View. It has no inflate or bind, so the only way to get one is
 * the constructor, fed with views the caller already has; getRoot returns the root passed there.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class NewsForyouTrendsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView ivSub;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final AppCompatTextView tvDailyTrends;

    @NonNull
    public final AppCompatTextView tvTimeTrends;

    @NonNull
    public final View vLine;

    /**
     * Nothing is looked up or checked; each reference is stored as handed in.
     */
    public NewsForyouTrendsBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView ivSub, @NonNull LinearLayout llTitle, @NonNull ViewPager2 pager, @NonNull AppCompatTextView tvDailyTrends, @NonNull AppCompatTextView tvTimeTrends, @NonNull View vLine) {
        this.root = root;
        this.ivSub = ivSub;
        this.llTitle = llTitle;
        this.pager = pager;
        this.tvDailyTrends = tvDailyTrends;
        this.tvTimeTrends = tvTimeTrends;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
