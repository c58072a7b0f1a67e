/*
 * Binds a ConstraintLayout tree holding a RecyclerView, a SwipeRefreshLayout and one more view.
 * The one-argument inflate forwards to the three-argument form with no parent. That form inflates
 * the layout and passes the result to bind, which finds the three children and builds the binding.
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

public final class ConsumeCategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final View actionTop;

    public ConsumeCategoryBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View actionTop) {
        this.root = root;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.actionTop = actionTop;
    }

    /**
     * With a null parent the inflated root gets no parent layout params, and nothing is attached.
     */
    @NonNull
    public static ConsumeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsumeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.consume_category, parent, false);
        // Attaching needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ConsumeCategoryBinding bind(@NonNull View view) {
        // The three lookups feed the constructor positionally in this order: list, swipeRefresh,
        // actionTop.
        RecyclerView list = BindingViews.required(view, R.id.list);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        View actionTop = BindingViews.required(view, R.id.action_top);
        // bind throws ClassCastException when the given view is not a ConstraintLayout.
        return new ConsumeCategoryBinding((ConstraintLayout) view, list, swipeRefresh, actionTop);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
