/*
 * Binds the item_news_detail_style_compact layout to typed references for a NewsCardView, a plain
 * TextView, an ExpandableTextView and a HistoryTodayView under a ConstraintLayout root. Only the
 * three-argument inflate exists, so callers must state a parent (possibly null) and whether to
 * attach. That path ends in bind, which looks the four children up by id and builds the binding
 * around the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.ExpandableTextView;
import com.telrenia.android.localnews.widget.news.detail.HistoryTodayView;
import com.telrenia.android.localnews.widget.news.detail.NewsCardView;

public final class NewsCompactBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NewsCardView newsView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ExpandableTextView newsContent;

    @NonNull
    public final HistoryTodayView historyTodayView;

    public NewsCompactBinding(@NonNull ConstraintLayout root, @NonNull NewsCardView newsView, @NonNull TextView tvContent, @NonNull ExpandableTextView newsContent, @NonNull HistoryTodayView historyTodayView) {
        this.root = root;
        this.newsView = newsView;
        this.tvContent = tvContent;
        this.newsContent = newsContent;
        this.historyTodayView = historyTodayView;
    }

    @NonNull
    public static NewsCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent shape the LayoutParams while the
        // attach step stays under attachToParent.
        View view = inflater.inflate(R.layout.item_news_detail_style_compact, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NewsCompactBinding bind(@NonNull View view) {
        NewsCardView newsView = BindingViews.required(view, R.id.news_view);
        TextView tvContent = BindingViews.required(view, R.id.tv_content);
        ExpandableTextView newsContent = BindingViews.required(view, R.id.news_content);
        HistoryTodayView historyTodayView = BindingViews.required(view, R.id.history_today_view);
        // bind requires the passed view to be this layout's ConstraintLayout root; its children
        // are found under it by id.
        return new NewsCompactBinding((ConstraintLayout) view, newsView, tvContent, newsContent, historyTodayView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
