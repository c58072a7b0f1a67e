/*
 * Binds the headline layout, a ConstraintLayout root that holds the views of two pages, and
 * controls which of its two lists stays visible. inflate hands the new tree to bind, which fetches
 * each child by id and points refreshLayout and swipeRefreshLayout at the same SwipeRefreshLayout
 * as swipeRefresh. It then registers two listeners, so a row attaching to either recyclerView or
 * list hides the other. Because bind adds those listeners, binding the same view twice registers
 * them twice.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.localnews.android.telrenia.kr.R;

public final class HeadlineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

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
     * When built by bind, this is the same SwipeRefreshLayout instance as swipeRefresh, so calls
     * through either name act on one view.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View actionTop;

    /**
     * Also the same instance as swipeRefresh when built by bind. The three refresh fields never
     * diverge unless the constructor is called directly with different views.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView timeText;

    /**
     * Stores the views exactly as given and does no lookup. Only bind sets up the aliasing of the
     * refresh fields and the list-hiding listeners, so a binding built here directly has neither.
     */
    public HeadlineBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull ViewPager2 pager, @NonNull View layoutTop, @NonNull TabLayout tabLayout, @NonNull View actionAdd, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull SwipeRefreshLayout refreshLayout, @NonNull FrameLayout container, @NonNull RecyclerView list, @NonNull View actionTop, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView timeText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.pager = pager;
        this.layoutTop = layoutTop;
        this.tabLayout = tabLayout;
        this.actionAdd = actionAdd;
        this.swipeRefresh = swipeRefresh;
        this.refreshLayout = refreshLayout;
        this.container = container;
        this.list = list;
        this.actionTop = actionTop;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.timeText = timeText;
    }

    @NonNull
    public static HeadlineBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no parent layout params
        // and the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. The addView below does the
        // attaching and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.headline, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HeadlineBinding bind(@NonNull View view) {
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        ViewPager2 pager = BindingViews.required(view, R.id.pager);
        View layoutTop = BindingViews.required(view, R.id.layout_top);
        TabLayout tabLayout = BindingViews.required(view, R.id.tab_layout);
        View actionAdd = BindingViews.required(view, R.id.action_add);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        // The latest page starts its refresh as swipeRefresh and ends it as refreshLayout, the
        // for-you page starts it as refreshLayout and ends it as swipeRefreshLayout: one view.
        SwipeRefreshLayout refreshLayout = swipeRefresh;
        FrameLayout container = BindingViews.required(view, R.id.container);
        RecyclerView list = BindingViews.required(view, R.id.list);
        View actionTop = BindingViews.required(view, R.id.action_top);
        SwipeRefreshLayout swipeRefreshLayout = swipeRefresh;
        TextView timeText = BindingViews.required(view, R.id.time_text);
        // headline.xml serves the latest page (recycler_view) and the for-you page (list), whose lists
        // lie over each other: the list that gets rows hides the other page's, so taps reach the
        // rows that are shown.
        recyclerView.addOnChildAttachStateChangeListener(hideWhenRowsShow(list));
        list.addOnChildAttachStateChangeListener(hideWhenRowsShow(recyclerView));
        return new HeadlineBinding((ConstraintLayout) view, recyclerView, pager, layoutTop, tabLayout, actionAdd, swipeRefresh, refreshLayout, container, list, actionTop, swipeRefreshLayout, timeText);
    }

    /**
     * Builds a listener that sets other to GONE each time a row view attaches to the window of the
     * list it is registered on. Nothing in this class makes other visible again.
     */
    static RecyclerView.OnChildAttachStateChangeListener hideWhenRowsShow(View other) {
        return new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                other.setVisibility(View.GONE);
            }

            // Detaching a row leaves other unchanged, so scrolling rows away or emptying the list
            // does not bring the hidden list back.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        };
    }

    /**
     * Returns the ConstraintLayout root typed as View, the type ViewBinding declares.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
