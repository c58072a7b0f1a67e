/*
 * Holds the views of an item: a ConstraintLayout root, two plain Views (weatherView and moreView),
 * two ImageViews, and TextViews for a date and a temperature. With no inflate or bind here, a
 * caller finds all seven views and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTopNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View weatherView;

    @NonNull
    public final View moreView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final ImageView ivWeather;

    /**
     * Arguments are matched only by position. ivIcon and ivWeather share a type, as do tvDate and
     * tvTemperature, so swapped arguments still compile but fill the wrong fields.
     */
    public ItemTopNewsBinding(@NonNull ConstraintLayout root, @NonNull View weatherView, @NonNull View moreView, @NonNull ImageView ivIcon, @NonNull TextView tvDate, @NonNull TextView tvTemperature, @NonNull ImageView ivWeather) {
        this.root = root;
        this.weatherView = weatherView;
        this.moreView = moreView;
        this.ivIcon = ivIcon;
        this.tvDate = tvDate;
        this.tvTemperature = tvTemperature;
        this.ivWeather = ivWeather;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
