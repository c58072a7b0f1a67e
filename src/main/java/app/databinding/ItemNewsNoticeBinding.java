/*
 * Binds the item_news_notice layout, which holds a SwipeRefreshLayout, a RecyclerView and an
 * action view under a ConstraintLayout root. Both inflate overloads end in bind, which looks the
 * three children up by id and casts the root.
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

public final class ItemNewsNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View actionOpen;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public ItemNewsNoticeBinding(@NonNull ConstraintLayout root, @NonNull View actionOpen, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.actionOpen = actionOpen;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * This shorthand never attaches the view. The parent, which may be null, only informs layout
     * parameters, and the caller must add the returned root itself.
     */
    @NonNull
    public static ItemNewsNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ItemNewsNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_notice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * actionOpen is kept as a plain View, so only general View operations are available on it. The
     * binding is constructed only after all three lookups have returned, and the root must be a
     * ConstraintLayout for the cast to succeed.
     */
    @NonNull
    public static ItemNewsNoticeBinding bind(@NonNull View view) {
        View actionOpen = BindingViews.required(view, R.id.action_open);
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        return new ItemNewsNoticeBinding((ConstraintLayout) view, actionOpen, recyclerView, swipeRefresh);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
