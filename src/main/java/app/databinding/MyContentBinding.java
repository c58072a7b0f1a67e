/*
 * Keeps typed references to the views of the my_content layout so callers reach them without
 * repeated id lookups. Both inflate overloads end in bind, and bind also works on views inflated
 * elsewhere: it looks each child up by id, casts the root to ConstraintLayout and passes
 * everything to the constructor. The two SwipeRefreshLayout fields end up holding one and the same
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class MyContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView formatRead;

    @NonNull
    public final ImageView ivCover;

    public MyContentBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout refreshLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView list, @NonNull TextView newsTitle, @NonNull TextView formatRead, @NonNull ImageView ivCover) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.swipeRefresh = swipeRefresh;
        this.list = list;
        this.newsTitle = newsTitle;
        this.formatRead = formatRead;
        this.ivCover = ivCover;
    }

    @NonNull
    public static MyContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
        // view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value, so bind gets the layout's own
        // root rather than parent; parent, if present, only supplies LayoutParams.
        View view = inflater.inflate(R.layout.my_content, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since it is dereferenced
            // here.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MyContentBinding bind(@NonNull View view) {
        // One pull-to-refresh wraps the list: the Me tab's lists call it refreshLayout, My
        // content's lists swipeRefresh.
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        // This is a second reference, not a second lookup, so a call such as setRefreshing(false)
        // through either field acts on the same view.
        SwipeRefreshLayout refreshLayout = swipeRefresh;
        RecyclerView list = BindingViews.required(view, R.id.list);
        TextView newsTitle = BindingViews.required(view, R.id.news_title);
        TextView formatRead = BindingViews.required(view, R.id.format_read);
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        // The root of my_content must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new MyContentBinding((ConstraintLayout) view, refreshLayout, swipeRefresh, list, newsTitle, formatRead, ivCover);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
