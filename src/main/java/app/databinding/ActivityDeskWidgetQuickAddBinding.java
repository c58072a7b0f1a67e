/*
 * Binding with six text views named for news and weather in big, long and min forms, plus the
 * ConstraintLayout root. The constructor stores each once, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityDeskWidgetQuickAddBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvBigNews;

    @NonNull
    public final AppCompatTextView tvBigWeather;

    @NonNull
    public final AppCompatTextView tvLongNews;

    @NonNull
    public final AppCompatTextView tvLongWeather;

    @NonNull
    public final AppCompatTextView tvMinNews;

    @NonNull
    public final AppCompatTextView tvMinWeather;

    /**
     * Arguments run in pairs, news before weather, for big, long and min. Swapping two of these
     * same-typed views still compiles, so the order must be kept by hand.
     */
    public ActivityDeskWidgetQuickAddBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView tvBigNews, @NonNull AppCompatTextView tvBigWeather, @NonNull AppCompatTextView tvLongNews, @NonNull AppCompatTextView tvLongWeather, @NonNull AppCompatTextView tvMinNews, @NonNull AppCompatTextView tvMinWeather) {
        this.root = root;
        this.tvBigNews = tvBigNews;
        this.tvBigWeather = tvBigWeather;
        this.tvLongNews = tvLongNews;
        this.tvLongWeather = tvLongWeather;
        this.tvMinNews = tvMinNews;
        this.tvMinWeather = tvMinWeather;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
