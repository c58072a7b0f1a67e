/*
 * Binds the list page layout: a ConstraintLayout with a swipe-to-refresh container, a FrameLayout,
 * an action_top view and one or more RecyclerViews. bind decides whether the layout has separate
 * recycler_view and news_list children. When it does not, three fields share the single list view.
 * swipeRefresh and refreshLayout always point at the same SwipeRefreshLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.localnews.android.telrenia.kr.R;

public final class ListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final View actionTop;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RecyclerView newsList;

    public ListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull FrameLayout rootLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View actionTop, @NonNull RecyclerView list, @NonNull RecyclerView newsList) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.swipeRefresh = swipeRefresh;
        this.actionTop = actionTop;
        this.list = list;
        this.newsList = newsList;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives the layout root. Attaching is done by
        // addView afterwards, which requires a non-null parent.
        View view = inflater.inflate(R.layout.list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListBinding bind(@NonNull View view) {
        // list is looked up first because it is the fallback for both recyclerView and newsList.
        RecyclerView list = BindingViews.required(view, R.id.list);
        // The followed-city page's one list (list_follow_city.xml holds no recycler_view or
        // news_list) is also what its code scrolls as recyclerView and hides as newsList.
        boolean oneList = ViewBindings.findChildViewById(view, R.id.recycler_view) == null;
        // Example: a layout with list, refresh_layout, root_layout and action_top but no
        // recycler_view gives oneList true. Then recyclerView, list and newsList are one object,
        // and recycler_view and news_list are never looked up. Only recycler_view is tested, so
        // when it is present, news_list is looked up as required too.
        RecyclerView recyclerView = oneList ? list : BindingViews.required(view, R.id.recycler_view);
        SwipeRefreshLayout refreshLayout = BindingViews.required(view, R.id.refresh_layout);
        FrameLayout rootLayout = BindingViews.required(view, R.id.root_layout);
        // The followed-city page starts its refresh circle as swipeRefresh and ends it as
        // refreshLayout.
        SwipeRefreshLayout swipeRefresh = refreshLayout;
        View actionTop = BindingViews.required(view, R.id.action_top);
        RecyclerView newsList = oneList ? list : BindingViews.required(view, R.id.news_list);
        // Casts view to ConstraintLayout, so the root of the bound layout must be one.
        return new ListBinding((ConstraintLayout) view, recyclerView, refreshLayout, rootLayout, swipeRefresh, actionTop, list, newsList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
