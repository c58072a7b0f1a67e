/*
 * Binds the weather_widget_content layout. Its ConstraintLayout root holds a city text, a content
 * block and a no-data block. It also holds a current-weather block (big icon, temperature, unit,
 * range and description) and seven numbered slots, each a LinearLayout with a time text, an icon
 * and a temperature text. The one-argument inflate delegates to the three-argument one with no
 * parent; that one inflates unattached and passes the tree to bind. bind looks up all thirty-eight
 * children by findViewById and feeds them positionally to the public constructor, which copies
 * them into final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class WeatherWidgetContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvCity;

    /**
     * rlContent and the llNoData group, with its image and text, are separate blocks of the
     * layout. Which block is visible is left to the code that fills the binding.
     */
    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final LinearLayout llNoData;

    @NonNull
    public final ImageView ivNoData;

    @NonNull
    public final TextView tvNoData;

    /**
     * The current-weather block: ivWeatherBig through tvDesc come from ids iv_weather_big,
     * tv_temp, tv_unit, tv_temp_range and tv_desc.
     */
    @NonNull
    public final ImageView ivWeatherBig;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvTempRange;

    @NonNull
    public final TextView tvDesc;

    /**
     * Slot 1 of seven. Every slot N is the same four-view group: llWeatherN from ll_weatherN,
     * tvTimeN from tv_timeN, ivWeatherIconN from iv_weather_iconN and tvTemN from tv_temN. Keep
     * the field number and the id suffix in step when touching a slot.
     */
    @NonNull
    public final LinearLayout llWeather1;

    @NonNull
    public final TextView tvTime1;

    @NonNull
    public final ImageView ivWeatherIcon1;

    @NonNull
    public final TextView tvTem1;

    @NonNull
    public final LinearLayout llWeather2;

    @NonNull
    public final TextView tvTime2;

    @NonNull
    public final ImageView ivWeatherIcon2;

    @NonNull
    public final TextView tvTem2;

    @NonNull
    public final LinearLayout llWeather3;

    @NonNull
    public final TextView tvTime3;

    @NonNull
    public final ImageView ivWeatherIcon3;

    @NonNull
    public final TextView tvTem3;

    @NonNull
    public final LinearLayout llWeather4;

    @NonNull
    public final TextView tvTime4;

    @NonNull
    public final ImageView ivWeatherIcon4;

    @NonNull
    public final TextView tvTem4;

    @NonNull
    public final LinearLayout llWeather5;

    @NonNull
    public final TextView tvTime5;

    @NonNull
    public final ImageView ivWeatherIcon5;

    @NonNull
    public final TextView tvTem5;

    @NonNull
    public final LinearLayout llWeather6;

    @NonNull
    public final TextView tvTime6;

    @NonNull
    public final ImageView ivWeatherIcon6;

    @NonNull
    public final TextView tvTem6;

    @NonNull
    public final LinearLayout llWeather7;

    @NonNull
    public final TextView tvTime7;

    @NonNull
    public final ImageView ivWeatherIcon7;

    @NonNull
    public final TextView tvTem7;

    /**
     * Parameters are positional and many share the TextView type. A wrong order would still
     * compile but put a view in the wrong field, so bind must pass them in exactly this order.
     */
    public WeatherWidgetContentBinding(@NonNull ConstraintLayout root, @NonNull TextView tvCity, @NonNull RelativeLayout rlContent, @NonNull LinearLayout llNoData, @NonNull ImageView ivNoData, @NonNull TextView tvNoData, @NonNull ImageView ivWeatherBig, @NonNull TextView tvTemp, @NonNull TextView tvUnit, @NonNull TextView tvTempRange, @NonNull TextView tvDesc, @NonNull LinearLayout llWeather1, @NonNull TextView tvTime1, @NonNull ImageView ivWeatherIcon1, @NonNull TextView tvTem1, @NonNull LinearLayout llWeather2, @NonNull TextView tvTime2, @NonNull ImageView ivWeatherIcon2, @NonNull TextView tvTem2, @NonNull LinearLayout llWeather3, @NonNull TextView tvTime3, @NonNull ImageView ivWeatherIcon3, @NonNull TextView tvTem3, @NonNull LinearLayout llWeather4, @NonNull TextView tvTime4, @NonNull ImageView ivWeatherIcon4, @NonNull TextView tvTem4, @NonNull LinearLayout llWeather5, @NonNull TextView tvTime5, @NonNull ImageView ivWeatherIcon5, @NonNull TextView tvTem5, @NonNull LinearLayout llWeather6, @NonNull TextView tvTime6, @NonNull ImageView ivWeatherIcon6, @NonNull TextView tvTem6, @NonNull LinearLayout llWeather7, @NonNull TextView tvTime7, @NonNull ImageView ivWeatherIcon7, @NonNull TextView tvTem7) {
        this.root = root;
        this.tvCity = tvCity;
        this.rlContent = rlContent;
        this.llNoData = llNoData;
        this.ivNoData = ivNoData;
        this.tvNoData = tvNoData;
        this.ivWeatherBig = ivWeatherBig;
        this.tvTemp = tvTemp;
        this.tvUnit = tvUnit;
        this.tvTempRange = tvTempRange;
        this.tvDesc = tvDesc;
        this.llWeather1 = llWeather1;
        this.tvTime1 = tvTime1;
        this.ivWeatherIcon1 = ivWeatherIcon1;
        this.tvTem1 = tvTem1;
        this.llWeather2 = llWeather2;
        this.tvTime2 = tvTime2;
        this.ivWeatherIcon2 = ivWeatherIcon2;
        this.tvTem2 = tvTem2;
        this.llWeather3 = llWeather3;
        this.tvTime3 = tvTime3;
        this.ivWeatherIcon3 = ivWeatherIcon3;
        this.tvTem3 = tvTem3;
        this.llWeather4 = llWeather4;
        this.tvTime4 = tvTime4;
        this.ivWeatherIcon4 = ivWeatherIcon4;
        this.tvTem4 = tvTem4;
        this.llWeather5 = llWeather5;
        this.tvTime5 = tvTime5;
        this.ivWeatherIcon5 = ivWeatherIcon5;
        this.tvTem5 = tvTem5;
        this.llWeather6 = llWeather6;
        this.tvTime6 = tvTime6;
        this.ivWeatherIcon6 = ivWeatherIcon6;
        this.tvTem6 = tvTem6;
        this.llWeather7 = llWeather7;
        this.tvTime7 = tvTime7;
        this.ivWeatherIcon7 = ivWeatherIcon7;
        this.tvTem7 = tvTem7;
    }

    /**
     * Returns ConstraintLayout rather than View, so the root's type is available without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WeatherWidgetContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root's XML layout_ attributes are not applied. Use
        // the three-argument form to have a parent supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherWidgetContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This always inflates unattached. When attachToParent is true, the view is added
        // afterwards, which needs a non-null parent.
        View view = inflater.inflate(R.layout.weather_widget_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WeatherWidgetContentBinding bind(@NonNull View view) {
        // The root cast needs a ConstraintLayout root. The arguments follow constructor order:
        // city, content, the no-data trio, the five current-weather views, then slots 1 to 7 with
        // four views each, for 1 + 38 views in all. findViewById returns the first match in the
        // subtree, so a repeated id would bind the same view twice.
        return new WeatherWidgetContentBinding((ConstraintLayout) view,
                view.findViewById(R.id.tv_city),
                view.findViewById(R.id.rl_content),
                view.findViewById(R.id.ll_no_data),
                view.findViewById(R.id.iv_no_data),
                view.findViewById(R.id.tv_no_data),
                view.findViewById(R.id.iv_weather_big),
                view.findViewById(R.id.tv_temp),
                view.findViewById(R.id.tv_unit),
                view.findViewById(R.id.tv_temp_range),
                view.findViewById(R.id.tv_desc),
                view.findViewById(R.id.ll_weather1),
                view.findViewById(R.id.tv_time1),
                view.findViewById(R.id.iv_weather_icon1),
                view.findViewById(R.id.tv_tem1),
                view.findViewById(R.id.ll_weather2),
                view.findViewById(R.id.tv_time2),
                view.findViewById(R.id.iv_weather_icon2),
                view.findViewById(R.id.tv_tem2),
                view.findViewById(R.id.ll_weather3),
                view.findViewById(R.id.tv_time3),
                view.findViewById(R.id.iv_weather_icon3),
                view.findViewById(R.id.tv_tem3),
                view.findViewById(R.id.ll_weather4),
                view.findViewById(R.id.tv_time4),
                view.findViewById(R.id.iv_weather_icon4),
                view.findViewById(R.id.tv_tem4),
                view.findViewById(R.id.ll_weather5),
                view.findViewById(R.id.tv_time5),
                view.findViewById(R.id.iv_weather_icon5),
                view.findViewById(R.id.tv_tem5),
                view.findViewById(R.id.ll_weather6),
                view.findViewById(R.id.tv_time6),
                view.findViewById(R.id.iv_weather_icon6),
                view.findViewById(R.id.tv_tem6),
                view.findViewById(R.id.ll_weather7),
                view.findViewById(R.id.tv_time7),
                view.findViewById(R.id.iv_weather_icon7),
                view.findViewById(R.id.tv_tem7));
    }
}
