/*
 * Binds the fragment_topic_news layout. inflate builds the tree, and bind looks up five children
 * by id. It then builds an instance whose seven fields include two names for one
 * SwipeRefreshLayout.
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

import com.localnews.android.telrenia.kr.R;

public final class FragmentTopicNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView rvTopicNews;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * After bind, this is the same object as swipeRefresh, so setRefreshing calls or listeners
     * applied through either field act on one widget. The constructor itself would accept two
     * different layouts.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final View actionTop;

    public FragmentTopicNewsBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvTopicNews, @NonNull FrameLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull View actionTop) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.rvTopicNews = rvTopicNews;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.actionTop = actionTop;
    }

    /**
     * Same as passing a null parent and false.
     */
    @NonNull
    public static FragmentTopicNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is consulted only for layout params during inflation. With attachToParent true,
     * it must be non-null for addView.
     */
    @NonNull
    public static FragmentTopicNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_topic_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * No lookup is made for a refresh_layout id. The refreshLayout field is filled from the
     * swipe_refresh view, and actionTop is resolved after that assignment. The root must be a
     * ConstraintLayout for the final cast.
     */
    @NonNull
    public static FragmentTopicNewsBinding bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        RecyclerView rvTopicNews = BindingViews.required(view, R.id.rv_topic_news);
        FrameLayout rootLayout = BindingViews.required(view, R.id.root_layout);
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        // The topic page starts its refresh circle as swipeRefresh and ends it as refreshLayout.
        SwipeRefreshLayout refreshLayout = swipeRefresh;
        View actionTop = BindingViews.required(view, R.id.action_top);
        return new FragmentTopicNewsBinding((ConstraintLayout) view, swipeRefresh, rvTopicNews, rootLayout, recyclerView, refreshLayout, actionTop);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
