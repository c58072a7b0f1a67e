/*
 * Binds the fragment_top_news layout. inflate builds the tree, bind finds six children by id, and
 * the constructor stores them with the root cast to ConstraintLayout. The children are a
 * FrameLayout named flyHotKey, a NestedScrollView, a title TextView, a plain view named hotMore,
 * and two RecyclerViews named localContent and rvHotNews.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class FragmentTopNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout flyHotKey;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView hotTitle;

    /**
     * Typed as a plain View, so only View methods such as click listeners and visibility are
     * available without a cast.
     */
    @NonNull
    public final View hotMore;

    @NonNull
    public final RecyclerView localContent;

    @NonNull
    public final RecyclerView rvHotNews;

    public FragmentTopNewsBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flyHotKey, @NonNull NestedScrollView scrollView, @NonNull TextView hotTitle, @NonNull View hotMore, @NonNull RecyclerView localContent, @NonNull RecyclerView rvHotNews) {
        this.root = root;
        this.flyHotKey = flyHotKey;
        this.scrollView = scrollView;
        this.hotTitle = hotTitle;
        this.hotMore = hotMore;
        this.localContent = localContent;
        this.rvHotNews = rvHotNews;
    }

    /**
     * Same as the three-argument inflate with no parent and no attaching.
     */
    @NonNull
    public static FragmentTopNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the view is added with addView after inflation, so parent must
     * not be null then.
     */
    @NonNull
    public static FragmentTopNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_top_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * All six lookups come before the cast of the root. Passing a view that is not a
     * ConstraintLayout fails with ClassCastException at that cast.
     */
    @NonNull
    public static FragmentTopNewsBinding bind(@NonNull View view) {
        FrameLayout flyHotKey = BindingViews.required(view, R.id.fly_hot_key);
        NestedScrollView scrollView = BindingViews.required(view, R.id.scroll_view);
        TextView hotTitle = BindingViews.required(view, R.id.hot_title);
        View hotMore = BindingViews.required(view, R.id.hot_more);
        RecyclerView localContent = BindingViews.required(view, R.id.local_content);
        RecyclerView rvHotNews = BindingViews.required(view, R.id.rv_hot_news);
        return new FragmentTopNewsBinding((ConstraintLayout) view, flyHotKey, scrollView, hotTitle, hotMore, localContent, rvHotNews);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
