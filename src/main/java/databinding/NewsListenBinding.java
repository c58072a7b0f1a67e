/*
 * Binds a ConstraintLayout holding a ViewStub, a SwipeRefreshLayout and a RecyclerView, each
 * looked up by id in bind and then passed to the constructor along with the cast root.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class NewsListenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A ViewStub removes itself from the hierarchy when inflated, so afterwards this field still
     * points at the detached stub, not at the content that replaced it.
     */
    @NonNull
    public final ViewStub empty;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView listListenNews;

    public NewsListenBinding(@NonNull ConstraintLayout root, @NonNull ViewStub empty, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView listListenNews) {
        this.root = root;
        this.empty = empty;
        this.swipeRefresh = swipeRefresh;
        this.listListenNews = listListenNews;
    }

    /**
     * The three lookups run in field order before the cast; the cast throws ClassCastException if
     * the root is not a ConstraintLayout.
     */
    @NonNull
    public static NewsListenBinding bind(@NonNull View view) {
        ViewStub empty = BindingViews.required(view, R.id.empty);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        RecyclerView listListenNews = BindingViews.required(view, R.id.list_listen_news);
        return new NewsListenBinding((ConstraintLayout) view, empty, swipeRefresh, listListenNews);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
