/*
 * Binding for the action layout, shared by screens that fill either of its two lists. inflate
 * builds the view tree and passes it to bind, which fetches each of the eight children through
 * BindingViews.required. bind also couples the two lists so that one hides the other, then wraps
 * everything with the root. The constructor only stores what it is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final View actionTop;

    @NonNull
    public final View anchorView;

    @NonNull
    public final FrameLayout transformedImage;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final RecyclerView newsList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public ActionBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View actionTop, @NonNull View anchorView, @NonNull FrameLayout transformedImage, @NonNull NestedScrollView scroll, @NonNull RecyclerView newsList, @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.actionTop = actionTop;
        this.anchorView = anchorView;
        this.transformedImage = transformedImage;
        this.scroll = scroll;
        this.newsList = newsList;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static ActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach true, inflate would return the parent rather than the layout root that bind
        // casts, so adding is done separately. parent must be non-null when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.action, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActionBinding bind(@NonNull View view) {
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        View actionTop = BindingViews.required(view, R.id.action_top);
        View anchorView = BindingViews.required(view, R.id.anchor_view);
        FrameLayout transformedImage = BindingViews.required(view, R.id.transformed_image);
        NestedScrollView scroll = BindingViews.required(view, R.id.scroll);
        RecyclerView newsList = BindingViews.required(view, R.id.news_list);
        SwipeRefreshLayout refreshLayout = BindingViews.required(view, R.id.refresh_layout);
        // action.xml serves screens that fill news_list and screens that fill recycler_view, which lie
        // over each other: the list that gets rows hides the other, so taps reach the shown rows.
        newsList.addOnChildAttachStateChangeListener(HeadlineBinding.hideWhenRowsShow(recyclerView));
        recyclerView.addOnChildAttachStateChangeListener(HeadlineBinding.hideWhenRowsShow(newsList));
        // The root view is cast to ConstraintLayout, so the layout's top element must be one.
        return new ActionBinding((ConstraintLayout) view, recyclerView, swipeRefresh, actionTop, anchorView, transformedImage, scroll, newsList, refreshLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same ConstraintLayout passed to the constructor, typed as View.
        return root;
    }
}
