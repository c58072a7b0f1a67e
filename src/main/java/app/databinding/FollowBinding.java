/*
 * Holds references for a screen layout: a ConstraintLayout root, a ViewPager2 pager, a top area, a
 * TabLayout, an add action and a SwipeRefreshLayout. Instances come only from the constructor,
 * using views the caller already holds. getRoot returns the root given there.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FollowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final View layoutTop;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View actionAdd;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Parameter order is root, pager, layoutTop, tabLayout, actionAdd, swipeRefresh. layoutTop and
     * actionAdd are both plain View, so passing them the wrong way round still compiles.
     */
    public FollowBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager, @NonNull View layoutTop, @NonNull TabLayout tabLayout, @NonNull View actionAdd, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.pager = pager;
        this.layoutTop = layoutTop;
        this.tabLayout = tabLayout;
        this.actionAdd = actionAdd;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
