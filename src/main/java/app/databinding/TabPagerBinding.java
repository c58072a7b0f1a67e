/*
 * Holds a page with back and share icons, a TabLayout and a ViewPager2, all under a
 * ConstraintLayout root. The constructor stores the views as given, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView iconBack;

    @NonNull
    public final AppCompatImageView iconShare;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TabLayout tabs;

    /**
     * Arguments map by position: the first image view goes to iconBack and the second to
     * iconShare, followed by the pager and then the tabs. Because both icons share a type,
     * swapping them compiles without complaint.
     */
    public TabPagerBinding(@NonNull ConstraintLayout constraintLayout,
                           @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2,
                           @NonNull ViewPager2 viewPager2, @NonNull TabLayout tabLayout) {
        this.root = constraintLayout;
        this.iconBack = appCompatImageView;
        this.iconShare = appCompatImageView2;
        this.pager = viewPager2;
        this.tabs = tabLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
