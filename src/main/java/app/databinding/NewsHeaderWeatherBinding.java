/*
 * Holds references into a LinearLayoutCompat root: single views ivWeather, tvTemp, tvUnit,
 * viewWeather and itemViewWeather5, plus five numbered sets of ivWeatherN, tvHightTempN,
 * tvLowTempN and tvWeekdayN. There is no inflate or bind, so a caller builds it through the
 * constructor with views it has found itself, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class NewsHeaderWeatherBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * itemViewWeather5 is the only container field; no matching field exists for numbers 1 to 4.
     */
    @NonNull
    public final LinearLayout itemViewWeather5;

    @NonNull
    public final AppCompatImageView ivWeather;

    @NonNull
    public final ImageView ivWeather1;

    @NonNull
    public final ImageView ivWeather2;

    @NonNull
    public final ImageView ivWeather3;

    @NonNull
    public final ImageView ivWeather4;

    @NonNull
    public final ImageView ivWeather5;

    @NonNull
    public final TextView tvHightTemp1;

    @NonNull
    public final TextView tvHightTemp2;

    @NonNull
    public final TextView tvHightTemp3;

    @NonNull
    public final TextView tvHightTemp4;

    @NonNull
    public final TextView tvHightTemp5;

    @NonNull
    public final TextView tvLowTemp1;

    @NonNull
    public final TextView tvLowTemp2;

    @NonNull
    public final TextView tvLowTemp3;

    @NonNull
    public final TextView tvLowTemp4;

    @NonNull
    public final TextView tvLowTemp5;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final TextView tvUnit;

    /**
     * tvWeekday1 is an AppCompatTextView while numbers 2 to 5 are plain TextView; code that treats
     * all five as TextView still works, since AppCompatTextView extends TextView.
     */
    @NonNull
    public final AppCompatTextView tvWeekday1;

    @NonNull
    public final TextView tvWeekday2;

    @NonNull
    public final TextView tvWeekday3;

    @NonNull
    public final TextView tvWeekday4;

    @NonNull
    public final TextView tvWeekday5;

    @NonNull
    public final ShapeableImageView viewWeather;

    /**
     * The 26 parameters are positional and most share the TextView or ImageView type, so swapping,
     * for example, tvHightTemp2 and tvLowTemp2 compiles but puts each value in the other's view;
     * match the order to the field list.
     */
    public NewsHeaderWeatherBinding(@NonNull LinearLayoutCompat root, @NonNull LinearLayout itemViewWeather5, @NonNull AppCompatImageView ivWeather, @NonNull ImageView ivWeather1, @NonNull ImageView ivWeather2, @NonNull ImageView ivWeather3, @NonNull ImageView ivWeather4, @NonNull ImageView ivWeather5, @NonNull TextView tvHightTemp1, @NonNull TextView tvHightTemp2, @NonNull TextView tvHightTemp3, @NonNull TextView tvHightTemp4, @NonNull TextView tvHightTemp5, @NonNull TextView tvLowTemp1, @NonNull TextView tvLowTemp2, @NonNull TextView tvLowTemp3, @NonNull TextView tvLowTemp4, @NonNull TextView tvLowTemp5, @NonNull TextView tvTemp, @NonNull TextView tvUnit, @NonNull AppCompatTextView tvWeekday1, @NonNull TextView tvWeekday2, @NonNull TextView tvWeekday3, @NonNull TextView tvWeekday4, @NonNull TextView tvWeekday5, @NonNull ShapeableImageView viewWeather) {
        // Fields are final, so these references stay fixed for the life of the binding.
        this.root = root;
        this.itemViewWeather5 = itemViewWeather5;
        this.ivWeather = ivWeather;
        this.ivWeather1 = ivWeather1;
        this.ivWeather2 = ivWeather2;
        this.ivWeather3 = ivWeather3;
        this.ivWeather4 = ivWeather4;
        this.ivWeather5 = ivWeather5;
        this.tvHightTemp1 = tvHightTemp1;
        this.tvHightTemp2 = tvHightTemp2;
        this.tvHightTemp3 = tvHightTemp3;
        this.tvHightTemp4 = tvHightTemp4;
        this.tvHightTemp5 = tvHightTemp5;
        this.tvLowTemp1 = tvLowTemp1;
        this.tvLowTemp2 = tvLowTemp2;
        this.tvLowTemp3 = tvLowTemp3;
        this.tvLowTemp4 = tvLowTemp4;
        this.tvLowTemp5 = tvLowTemp5;
        this.tvTemp = tvTemp;
        this.tvUnit = tvUnit;
        this.tvWeekday1 = tvWeekday1;
        this.tvWeekday2 = tvWeekday2;
        this.tvWeekday3 = tvWeekday3;
        this.tvWeekday4 = tvWeekday4;
        this.tvWeekday5 = tvWeekday5;
        this.viewWeather = viewWeather;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
