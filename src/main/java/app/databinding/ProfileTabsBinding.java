package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.widget.AvatarView;

/**
 * Keeps the avatar, three text views, and the tabs with their pager from one layout.
 */
public final class ProfileTabsBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final AppCompatTextView detailView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView titleView;

    public ProfileTabsBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout,
                              @NonNull AvatarView avatarView, @NonNull LinearLayout linearLayout2, @NonNull ViewPager2 viewPager2,
                              @NonNull TabLayout tabLayout, @NonNull AppCompatTextView appCompatTextView,
                              @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        // root and tabContainer are both LinearLayout, and the three text views share a type, so
        // position decides each field. The first text becomes titleView, then subtitleView, then
        // detailView.
        this.root = linearLayout;
        this.frame = frameLayout;
        this.avatar = avatarView;
        this.tabContainer = linearLayout2;
        this.pager = viewPager2;
        this.tabs = tabLayout;
        this.titleView = appCompatTextView;
        this.subtitleView = appCompatTextView2;
        this.detailView = appCompatTextView3;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
