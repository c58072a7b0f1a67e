/*
 * Binds the fragment_follow_news layout, which holds a list, a swipe refresh layout, a plain view
 * and a ViewStub for empty content. The single-argument inflate forwards to the three-argument
 * one, which inflates and calls bind. bind resolves the four children by id and casts the root to
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class FragmentFollowNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View actionTop;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Stays a reference to the ViewStub itself. Once the stub is inflated it leaves the tree and
     * cannot be inflated again, and the inflated content is the view that ViewStub.inflate
     * returns, not this field.
     */
    @NonNull
    public final ViewStub emptyContent;

    public FragmentFollowNewsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list, @NonNull View actionTop, @NonNull SwipeRefreshLayout refreshLayout, @NonNull ViewStub emptyContent) {
        this.root = root;
        this.list = list;
        this.actionTop = actionTop;
        this.refreshLayout = refreshLayout;
        this.emptyContent = emptyContent;
    }

    /**
     * Same as calling the three-argument inflate with a null parent and false.
     */
    @NonNull
    public static FragmentFollowNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true and parent is null, addView throws NullPointerException.
     */
    @NonNull
    public static FragmentFollowNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_follow_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The passed view must be the layout root and a ConstraintLayout, or the final cast throws
     * ClassCastException.
     */
    @NonNull
    public static FragmentFollowNewsBinding bind(@NonNull View view) {
        RecyclerView list = BindingViews.required(view, R.id.list);
        View actionTop = BindingViews.required(view, R.id.action_top);
        SwipeRefreshLayout refreshLayout = BindingViews.required(view, R.id.refresh_layout);
        ViewStub emptyContent = BindingViews.required(view, R.id.empty_content);
        return new FragmentFollowNewsBinding((ConstraintLayout) view, list, actionTop, refreshLayout, emptyContent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
