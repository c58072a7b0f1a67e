package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewsCompactBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View newsView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView newsContent;

    @NonNull
    public final View historyTodayView;

    public NewsCompactBinding(@NonNull ConstraintLayout root, @NonNull View newsView, @NonNull TextView tvContent, @NonNull TextView newsContent, @NonNull View historyTodayView) {
        this.root = root;
        this.newsView = newsView;
        this.tvContent = tvContent;
        this.newsContent = newsContent;
        this.historyTodayView = historyTodayView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
