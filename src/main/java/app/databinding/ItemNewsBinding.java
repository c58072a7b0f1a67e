/*
 * Binds a news item by looking up a TextView and two plain Views inside a ConstraintLayout root.
 * It offers bind but no inflate, so the caller inflates or reuses the view tree and then hands its
 * root to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final View historyTodayView;

    @NonNull
    public final View newsBody;

    public ItemNewsBinding(@NonNull ConstraintLayout root, @NonNull TextView contentText, @NonNull View historyTodayView, @NonNull View newsBody) {
        this.root = root;
        this.contentText = contentText;
        this.historyTodayView = historyTodayView;
        this.newsBody = newsBody;
    }

    /**
     * historyTodayView and newsBody are resolved as plain View, so this binding does not depend on
     * their concrete types. The root cast still requires view to be a ConstraintLayout, otherwise
     * it throws ClassCastException.
     */
    @NonNull
    public static ItemNewsBinding bind(@NonNull View view) {
        TextView contentText = BindingViews.required(view, R.id.content_text);
        View historyTodayView = BindingViews.required(view, R.id.history_today_view);
        View newsBody = BindingViews.required(view, R.id.news_body);
        return new ItemNewsBinding((ConstraintLayout) view, contentText, historyTodayView, newsBody);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
