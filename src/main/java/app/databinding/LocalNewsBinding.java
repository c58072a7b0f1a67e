/*
 * Binds the local news layout: a SwipeRefreshLayout, two RecyclerViews and an action_top view
 * inside a ConstraintLayout. Unlike ListBinding, bind here looks up list and recycler_view
 * separately and requires both. Neither falls back to the other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class LocalNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View actionTop;

    public LocalNewsBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView list, @NonNull RecyclerView recyclerView, @NonNull View actionTop) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.list = list;
        this.recyclerView = recyclerView;
        this.actionTop = actionTop;
    }

    @NonNull
    public static LocalNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root; a non-null parent is needed when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.local_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LocalNewsBinding bind(@NonNull View view) {
        // All four children are looked up with BindingViews.required before the ConstraintLayout
        // cast at the return.
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        RecyclerView list = BindingViews.required(view, R.id.list);
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        View actionTop = BindingViews.required(view, R.id.action_top);
        return new LocalNewsBinding((ConstraintLayout) view, swipeRefresh, list, recyclerView, actionTop);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
