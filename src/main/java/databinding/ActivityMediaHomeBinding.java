/*
 * Holds typed references to the views of the media home layout: two menu ImageViews, a back
 * ImageView, a TabLayout, a ViewPager2 and the included ll_header layout. Creation runs one way.
 * An inflate overload builds the view tree, bind collects each child by id, and the constructor
 * stores them with the ConstraintLayout root, which getRoot hands back. The ll_header child is not
 * stored as a raw view; it is exposed as its own LlHeaderBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.BindingViews;
import com.google.android.material.tabs.TabLayout;
import com.localnews.android.telrenia.kr.R;

public final class ActivityMediaHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView actionRightMainMenu2;

    @NonNull
    public final ImageView actionRightMainMenu;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ImageView ivBack;

    /**
     * Nested binding for the included header; its inner views are reached through this object
     * rather than through fields here.
     */
    @NonNull
    public final LlHeaderBinding llHeader;

    public ActivityMediaHomeBinding(@NonNull ConstraintLayout root, @NonNull ImageView actionRightMainMenu2, @NonNull ImageView actionRightMainMenu, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager, @NonNull ImageView ivBack, @NonNull LlHeaderBinding llHeader) {
        this.root = root;
        this.actionRightMainMenu2 = actionRightMainMenu2;
        this.actionRightMainMenu = actionRightMainMenu;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.ivBack = ivBack;
        this.llHeader = llHeader;
    }

    @NonNull
    public static ActivityMediaHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout_width and layout_height stay unapplied until some container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout's own root; with true it would
        // return the parent, and the ConstraintLayout cast in bind would fail.
        View view = inflater.inflate(R.layout.activity_media_home, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMediaHomeBinding bind(@NonNull View view) {
        ImageView actionRightMainMenu2 = BindingViews.required(view, R.id.action_right_main_menu2);
        ImageView actionRightMainMenu = BindingViews.required(view, R.id.action_right_main_menu);
        TabLayout tabLayout = BindingViews.required(view, R.id.tab_layout);
        ViewPager2 pager = BindingViews.required(view, R.id.pager);
        ImageView ivBack = BindingViews.required(view, R.id.iv_back);
        // The header is found by its id first and then wrapped by LlHeaderBinding.bind.
        LlHeaderBinding llHeader = LlHeaderBinding.bind(BindingViews.required(view, R.id.ll_header));
        return new ActivityMediaHomeBinding((ConstraintLayout) view, actionRightMainMenu2, actionRightMainMenu, tabLayout, pager, ivBack, llHeader);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
