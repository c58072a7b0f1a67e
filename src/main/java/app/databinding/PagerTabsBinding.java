/*
 * Holds a ViewPager2 and a TabLayout under a LinearLayout root. The constructor stores the three
 * views as given, getRoot returns the root, and there is no lookup or inflate method of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PagerTabsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    public PagerTabsBinding(@NonNull LinearLayout linearLayout, @NonNull ViewPager2 viewPager2,
                            @NonNull TabLayout tabLayout) {
        this.root = linearLayout;
        this.pager = viewPager2;
        this.tabs = tabLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
