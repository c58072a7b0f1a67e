/*
 * Binds the fragment_read_news layout, a ConstraintLayout holding a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree and bind resolves both children by id.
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

public final class FragmentReadNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rlRead;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public FragmentReadNewsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rlRead, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.rlRead = rlRead;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Equivalent to inflate(inflater, null, false).
     */
    @NonNull
    public static FragmentReadNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the view to parent only when attachToParent is true,
     * in which case parent must not be null.
     */
    @NonNull
    public static FragmentReadNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_read_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The view must be the ConstraintLayout root of the layout, since it is cast after rl_read and
     * swipe_refresh are found.
     */
    @NonNull
    public static FragmentReadNewsBinding bind(@NonNull View view) {
        RecyclerView rlRead = BindingViews.required(view, R.id.rl_read);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        return new FragmentReadNewsBinding((ConstraintLayout) view, rlRead, swipeRefresh);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
