/*
 * Builds the binding for a list screen. inflate creates the layout tree and passes it to bind,
 * which looks up the back-to-top view, the RecyclerView and the SwipeRefreshLayout. bind then
 * hands them, with the ConstraintLayout root, to the constructor.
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

/**
 * Layout with a swipe-to-refresh list and a back-to-top button.
 */
public final class RefreshListBinding implements ViewBinding {
    /**
     * Typed as a plain View, so callers can set listeners or visibility on it but get no
     * button-specific API.
     */
    @NonNull
    public final View actionTop;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListBinding(@NonNull ConstraintLayout constraintLayout,
                              @NonNull View actionTop, @NonNull RecyclerView list,
                              @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.root = constraintLayout;
        this.actionTop = actionTop;
        this.list = list;
        this.refreshLayout = swipeRefreshLayout;
    }

    /**
     * Same as inflating with no parent and attachToParent set to false; the root comes back
     * detached.
     */
    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true requires a non-null parent, because the view is added with
        // addView after inflation rather than by the inflater.
        View view = inflater.inflate(R.layout.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View view) {
        // The lookup order of action_top, list and refresh_layout follows the constructor's
        // parameter order after the root.
        View actionTop = BindingViews.required(view, R.id.action_top);
        RecyclerView list = BindingViews.required(view, R.id.list);
        SwipeRefreshLayout swipeRefreshLayout = BindingViews.required(view, R.id.refresh_layout);
        return new RefreshListBinding((ConstraintLayout) view, actionTop, list, swipeRefreshLayout);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
