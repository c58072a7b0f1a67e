/*
 * Gives typed access to the push_news layout. inflate builds the tree and can attach it to a
 * parent. bind looks up two RecyclerViews, a SwipeRefreshLayout and a ViewStub by id and stores
 * them with the ConstraintLayout root. The ViewStub stays a stub until some caller inflates it.
 * Once inflated, the stub is removed from the tree, so the empty field then refers to a detached
 * stub, not to the inflated content.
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

public final class PushNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ViewStub empty;

    public PushNewsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewStub empty) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.empty = empty;
    }

    @NonNull
    public static PushNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no LayoutParams from inflation and
        // is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PushNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.push_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PushNewsBinding bind(@NonNull View view) {
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        RecyclerView list = BindingViews.required(view, R.id.list);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        // Found while the stub is still in the tree, because bind runs right after the layout is
        // inflated and before anything inflates the stub.
        ViewStub empty = BindingViews.required(view, R.id.empty);
        // The root cast throws a ClassCastException if the layout's outermost view is not a
        // ConstraintLayout.
        return new PushNewsBinding((ConstraintLayout) view, recyclerView, list, swipeRefresh, empty);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
