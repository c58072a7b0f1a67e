/*
 * Gives typed access to eight child views of the news_top_bar layout, held beside its
 * ConstraintLayout root. Both inflate overloads end in bind. bind fetches each child through
 * BindingViews.required, casts the root and passes everything to the constructor, which stores the
 * values without further work. Callers then read the public fields, or take the whole bar from
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class NewsTopBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llListenNews;

    @NonNull
    public final ImageView listenNewsIcon;

    @NonNull
    public final View listenNewsTip;

    @NonNull
    public final View historyTodayEntry;

    @NonNull
    public final LinearLayout historyTodayLayout;

    @NonNull
    public final ImageView historyTodayArrow;

    public NewsTopBarBinding(@NonNull ConstraintLayout root, @NonNull TextView tvDate, @NonNull LinearLayout llSearch, @NonNull LinearLayout llListenNews, @NonNull ImageView listenNewsIcon, @NonNull View listenNewsTip, @NonNull View historyTodayEntry, @NonNull LinearLayout historyTodayLayout, @NonNull ImageView historyTodayArrow) {
        this.root = root;
        this.tvDate = tvDate;
        this.llSearch = llSearch;
        this.llListenNews = llListenNews;
        this.listenNewsIcon = listenNewsIcon;
        this.listenNewsTip = listenNewsTip;
        this.historyTodayEntry = historyTodayEntry;
        this.historyTodayLayout = historyTodayLayout;
        this.historyTodayArrow = historyTodayArrow;
    }

    /**
     * Shorthand for inflating with no parent and no attaching. With a null parent, LayoutInflater
     * ignores the root element's layout attributes, so whatever container later adds the view
     * supplies its layout params.
     */
    @NonNull
    public static NewsTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true. The addView call
        // below then places the view after the parent's existing children.
        View view = inflater.inflate(R.layout.news_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * All eight lookups run before the root is cast. The results go to the constructor in its
     * parameter order, which matches the field order.
     */
    @NonNull
    public static NewsTopBarBinding bind(@NonNull View view) {
        TextView tvDate = BindingViews.required(view, R.id.tv_date);
        LinearLayout llSearch = BindingViews.required(view, R.id.ll_search);
        LinearLayout llListenNews = BindingViews.required(view, R.id.ll_listen_news);
        ImageView listenNewsIcon = BindingViews.required(view, R.id.listen_news_icon);
        View listenNewsTip = BindingViews.required(view, R.id.listen_news_tip);
        View historyTodayEntry = BindingViews.required(view, R.id.history_today_entry);
        LinearLayout historyTodayLayout = BindingViews.required(view, R.id.history_today_layout);
        ImageView historyTodayArrow = BindingViews.required(view, R.id.history_today_arrow);
        return new NewsTopBarBinding((ConstraintLayout) view, tvDate, llSearch, llListenNews, listenNewsIcon, listenNewsTip, historyTodayEntry, historyTodayLayout, historyTodayArrow);
    }

    /**
     * Returns the stored root; ViewBinding callers use it to place the whole bar inside a
     * container.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
