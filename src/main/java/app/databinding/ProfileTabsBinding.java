/*
 * Inflates the user home page layout and binds its nine views in one call. These are the
 * LinearLayout root, a top LinearLayout, the avatar, three text views, a FrameLayout, and the tab
 * layout with its pager. There is no separate bind method, so the views can only be reached
 * through inflate or the constructor.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.localnews.android.telrenia.kr.R;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.widget.AvatarView;

/**
 * The user home page: avatar and three text views on top, then the tabs with their pager.
 */
public final class ProfileTabsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView detailView;

    @NonNull
    public final FrameLayout fly;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public ProfileTabsBinding(@NonNull LinearLayout root, @NonNull LinearLayout llTop, @NonNull AvatarView avatar,
                              @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
                              @NonNull AppCompatTextView detailView, @NonNull FrameLayout fly,
                              @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.llTop = llTop;
        this.avatar = avatar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.fly = fly;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ProfileTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root take the parent's layout
        // params. When attachToParent is true, the view is added afterwards, so the parent must
        // then be non-null.
        View view = inflater.inflate(R.layout.activity_user_home_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Java evaluates arguments left to right, so the eight lookups run in the listed order.
        // Each result lands in the constructor parameter at the same position, so ids and
        // parameters must stay aligned. The cast throws ClassCastException if the layout root is
        // not a LinearLayout.
        return new ProfileTabsBinding((LinearLayout) view, BindingViews.required(view, R.id.ll_top),
                BindingViews.required(view, R.id.avatar), BindingViews.required(view, R.id.title_view),
                BindingViews.required(view, R.id.subtitle_view), BindingViews.required(view, R.id.detail_view),
                BindingViews.required(view, R.id.fly), BindingViews.required(view, R.id.tab_layout),
                BindingViews.required(view, R.id.view_pager));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
