/*
 * Binds the news_list layout: a ViewPager2, a TabLayout, a SwipeRefreshLayout, two TextViews,
 * three plain Views and a nested NewsTopBarBinding for the view at layout_top. Both inflate
 * overloads end in bind, which looks each child up by id. The nested binding is built by passing
 * the layout_top view to NewsTopBarBinding.bind, so the views inside it are reached through
 * layoutTop rather than through this class. getRoot returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.localnews.android.telrenia.kr.R;

public final class NewsListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 pager;

    /**
     * This field is a binding, not a view; its views are reached through its own fields.
     */
    @NonNull
    public final NewsTopBarBinding layoutTop;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View actionAdd;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView actionAddTip;

    /**
     * The code stores a plain View found at history_today_binding here, not a binding object, so
     * only View methods apply.
     */
    @NonNull
    public final View historyTodayBinding;

    @NonNull
    public final TextView dateHint;

    @NonNull
    public final View indicatorView;

    public NewsListBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager, @NonNull NewsTopBarBinding layoutTop, @NonNull TabLayout tabLayout, @NonNull View actionAdd, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView actionAddTip, @NonNull View historyTodayBinding, @NonNull TextView dateHint, @NonNull View indicatorView) {
        this.root = root;
        this.pager = pager;
        this.layoutTop = layoutTop;
        this.tabLayout = tabLayout;
        this.actionAdd = actionAdd;
        this.swipeRefresh = swipeRefresh;
        this.actionAddTip = actionAddTip;
        this.historyTodayBinding = historyTodayBinding;
        this.dateHint = dateHint;
        this.indicatorView = indicatorView;
    }

    @NonNull
    public static NewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout attributes are not applied as LayoutParams until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.news_list, parent, false);
        if (attachToParent) {
            // A null parent throws here when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsListBinding bind(@NonNull View view) {
        ViewPager2 pager = BindingViews.required(view, R.id.pager);
        // The view at layout_top is found first and then bound by NewsTopBarBinding, so that view
        // must suit NewsTopBarBinding.bind.
        NewsTopBarBinding layoutTop = NewsTopBarBinding.bind(BindingViews.required(view, R.id.layout_top));
        TabLayout tabLayout = BindingViews.required(view, R.id.tab_layout);
        View actionAdd = BindingViews.required(view, R.id.action_add);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        TextView actionAddTip = BindingViews.required(view, R.id.action_add_tip);
        View historyTodayBinding = BindingViews.required(view, R.id.history_today_binding);
        TextView dateHint = BindingViews.required(view, R.id.date_hint);
        View indicatorView = BindingViews.required(view, R.id.indicator_view);
        // The root must be a ConstraintLayout for this cast to succeed.
        return new NewsListBinding((ConstraintLayout) view, pager, layoutTop, tabLayout, actionAdd, swipeRefresh, actionAddTip, historyTodayBinding, dateHint, indicatorView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
