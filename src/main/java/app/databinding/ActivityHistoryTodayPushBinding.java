/*
 * Binding for the history-today push layout, whose root is a LinearLayout. inflate builds the tree
 * and hands it to bind, which finds each child by id with findViewById and passes them, with the
 * root, to the constructor. getRoot returns the LinearLayout type itself, so callers need no cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class ActivityHistoryTodayPushBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout btnClose;

    @NonNull
    public final LinearLayout btnRead;

    @NonNull
    public final CardView cvHistoryToday;

    @NonNull
    public final AppCompatImageView ivCover;

    /**
     * Holds the very same object as root, since bind passes the inflated view for both.
     */
    @NonNull
    public final LinearLayout notificationRoot;

    @NonNull
    public final AppCompatTextView tvNewsContent;

    @NonNull
    public final AppCompatTextView tvNewsTitle;

    @NonNull
    public final AppCompatTextView tvTime;

    public ActivityHistoryTodayPushBinding(@NonNull LinearLayout root, @NonNull LinearLayout btnClose, @NonNull LinearLayout btnRead, @NonNull CardView cvHistoryToday, @NonNull AppCompatImageView ivCover, @NonNull LinearLayout notificationRoot, @NonNull AppCompatTextView tvNewsContent, @NonNull AppCompatTextView tvNewsTitle, @NonNull AppCompatTextView tvTime) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnRead = btnRead;
        this.cvHistoryToday = cvHistoryToday;
        this.ivCover = ivCover;
        this.notificationRoot = notificationRoot;
        this.tvNewsContent = tvNewsContent;
        this.tvNewsTitle = tvNewsTitle;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityHistoryTodayPushBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryTodayPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so inflate returns the layout's own root, which bind casts to
        // LinearLayout. parent must be non-null if attachToParent is true.
        View view = inflater.inflate(R.layout.activity_history_today_push, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityHistoryTodayPushBinding bind(@NonNull View view) {
        // Children come from plain findViewById rather than through BindingViews.required.
        return new ActivityHistoryTodayPushBinding((LinearLayout) view,
                view.findViewById(R.id.btn_close),
                view.findViewById(R.id.btn_read),
                view.findViewById(R.id.cv_history_today),
                view.findViewById(R.id.iv_cover),
                (LinearLayout) view,
                view.findViewById(R.id.tv_news_content),
                view.findViewById(R.id.tv_news_title),
                view.findViewById(R.id.tv_time));
    }
}
