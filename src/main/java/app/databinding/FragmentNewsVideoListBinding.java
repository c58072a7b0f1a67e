/*
 * Binds the fragment_news_video_list layout, which has a swipe refresh layout, a recycler view, a
 * NestedScrollView and a FrameLayout named content. inflate creates the tree and calls bind, which
 * finds each of the four by id and casts the root to ConstraintLayout.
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

public final class FragmentNewsVideoListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * scroll and recyclerView are separate references, and the binding records nothing about
     * whether one sits inside the other.
     */
    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final FrameLayout content;

    public FragmentNewsVideoListBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scroll, @NonNull FrameLayout content) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.scroll = scroll;
        this.content = content;
    }

    /**
     * Forwards with a null parent and false, so no parent layout params are generated for the root
     * at inflation time.
     */
    @NonNull
    public static FragmentNewsVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation, and attaching happens through
     * addView. That call needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static FragmentNewsVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_news_video_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The lookups go in the order swipe_refresh, recycler_view, scroll, content. The root cast
     * comes last and throws ClassCastException if the root is not a ConstraintLayout.
     */
    @NonNull
    public static FragmentNewsVideoListBinding bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        NestedScrollView scroll = BindingViews.required(view, R.id.scroll);
        FrameLayout content = BindingViews.required(view, R.id.content);
        return new FragmentNewsVideoListBinding((ConstraintLayout) view, swipeRefresh, recyclerView, scroll, content);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
