/*
 * Binds the offline news screen: a news list, a download area, two counters, two swipe-to-refresh
 * containers and a frame container. The download area has buttons, a label, an icon and a progress
 * bar. inflate inflates the layout unattached and adds it to the parent when asked. bind then
 * fetches all twelve children by id in the same order as the fields, and the constructor stores
 * them with the ConstraintLayout root that getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityOfflineNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView listOfflineNews;

    /**
     * Typed only as View, so callers needing a specific widget API must cast it themselves.
     */
    @NonNull
    public final View viewDownload;

    /**
     * swipeRefresh and refreshLayout are two distinct SwipeRefreshLayout children, bound from the
     * ids swipe_refresh and refresh_layout.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * btnDel and btnDownload share a type, as do tvDownload, tvPosition and tvTotal, so argument
     * order in the constructor call decides which id each field ends up holding.
     */
    @NonNull
    public final Button btnDel;

    @NonNull
    public final Button btnDownload;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvPosition;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout container;

    public ActivityOfflineNewsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView listOfflineNews, @NonNull View viewDownload, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Button btnDel, @NonNull Button btnDownload, @NonNull TextView tvDownload, @NonNull ImageView ivDownload, @NonNull ProgressBar progressBar, @NonNull TextView tvPosition, @NonNull TextView tvTotal, @NonNull SwipeRefreshLayout refreshLayout, @NonNull FrameLayout container) {
        this.root = root;
        this.listOfflineNews = listOfflineNews;
        this.viewDownload = viewDownload;
        this.swipeRefresh = swipeRefresh;
        this.btnDel = btnDel;
        this.btnDownload = btnDownload;
        this.tvDownload = tvDownload;
        this.ivDownload = ivDownload;
        this.progressBar = progressBar;
        this.tvPosition = tvPosition;
        this.tvTotal = tvTotal;
        this.refreshLayout = refreshLayout;
        this.container = container;
    }

    /**
     * Example: inflate(inflater, list, false) gives the root layout params from list but leaves
     * adding it to the caller; inflate(inflater, list, true) also adds it at once through addView.
     */
    @NonNull
    public static ActivityOfflineNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_offline_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityOfflineNewsBinding bind(@NonNull View view) {
        // Every id is resolved against this root through BindingViews.required before any field is
        // set, so the constructor only ever sees the looked-up results.
        RecyclerView listOfflineNews = BindingViews.required(view, R.id.list_offline_news);
        View viewDownload = BindingViews.required(view, R.id.view_download);
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        Button btnDel = BindingViews.required(view, R.id.btn_del);
        Button btnDownload = BindingViews.required(view, R.id.btn_download);
        TextView tvDownload = BindingViews.required(view, R.id.tv_download);
        ImageView ivDownload = BindingViews.required(view, R.id.iv_download);
        ProgressBar progressBar = BindingViews.required(view, R.id.progress_bar);
        TextView tvPosition = BindingViews.required(view, R.id.tv_position);
        TextView tvTotal = BindingViews.required(view, R.id.tv_total);
        SwipeRefreshLayout refreshLayout = BindingViews.required(view, R.id.refresh_layout);
        FrameLayout container = BindingViews.required(view, R.id.container);
        // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
        // element is another type.
        return new ActivityOfflineNewsBinding((ConstraintLayout) view, listOfflineNews, viewDownload, swipeRefresh, btnDel, btnDownload, tvDownload, ivDownload, progressBar, tvPosition, tvTotal, refreshLayout, container);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
