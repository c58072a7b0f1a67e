/*
 * Stores the views of a row with a CardView, an icon, and a LinearLayout group holding a weather
 * image and date and temperature texts. This binding has only a constructor: nothing is inflated
 * or looked up, so the caller must pass views that are children of root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemLocalServiceActivityListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivWeather;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final LinearLayout weatherView;

    /**
     * Arguments are matched by position, and ivIcon and ivWeather share a type, as do tvDate and
     * tvTemperature. Swapping either pair compiles but binds the wrong view.
     */
    public ItemLocalServiceActivityListBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivWeather, @NonNull TextView tvDate, @NonNull TextView tvTemperature, @NonNull LinearLayout weatherView) {
        this.root = root;
        this.cardView = cardView;
        this.ivIcon = ivIcon;
        this.ivWeather = ivWeather;
        this.tvDate = tvDate;
        this.tvTemperature = tvTemperature;
        this.weatherView = weatherView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
