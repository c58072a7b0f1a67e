package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TrendsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView tvDailyTrends;

    @NonNull
    public final TextView tvTimeTrends;

    @NonNull
    public final ImageView ivSub;

    @NonNull
    public final ViewPager2 tabs;

    @NonNull
    public final TabLayout tabContainer;

    public TrendsBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 viewPager, @NonNull TextView tvDailyTrends, @NonNull TextView tvTimeTrends, @NonNull ImageView ivSub, @NonNull ViewPager2 tabs, @NonNull TabLayout tabContainer) {
        this.root = root;
        this.viewPager = viewPager;
        this.tvDailyTrends = tvDailyTrends;
        this.tvTimeTrends = tvTimeTrends;
        this.ivSub = ivSub;
        this.tabs = tabs;
        this.tabContainer = tabContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
