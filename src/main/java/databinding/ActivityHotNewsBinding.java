/*
 * Binds the activity_hot_news layout. inflate creates the view tree and bind finds the list and
 * the swipe-refresh container by id, keeping them with the ConstraintLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityHotNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvHotNews;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public ActivityHotNewsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvHotNews, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.rvHotNews = rvHotNews;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static ActivityHotNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params during inflation, but the view is attached only by the
        // following step.
        View view = inflater.inflate(R.layout.activity_hot_news, parent, false);
        // attachToParent true with a null parent fails at addView, so attaching needs a parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityHotNewsBinding bind(@NonNull View view) {
        // Found by the layout ids, so these names must match activity_hot_news.
        RecyclerView rvHotNews = BindingViews.required(view, R.id.rv_hot_news);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        // The top element must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityHotNewsBinding((ConstraintLayout) view, rvHotNews, swipeRefresh);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
