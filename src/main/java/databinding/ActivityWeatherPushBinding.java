/*
 * Gives typed access to the views of the weather push screen, whose root is a ConstraintLayout.
 * Callers get an instance in one of two ways: they inflate the layout and bind it in one call, or
 * they pass an existing root view to bind. Both ways end in the constructor, which stores every
 * reference in a final field. The three value-unit groups and the five weather-item groups are
 * wrapped by their own binding types, not exposed as raw views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.databinding.ValueUnitBinding;
import com.localnews.android.telrenia.kr.R;

public final class ActivityWeatherPushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final LinearLayout weatherContent;

    @NonNull
    public final TextView btnRead;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final ImageView ivCurWeather;

    @NonNull
    public final TextView tvCurTemValue;

    @NonNull
    public final TextView tvCurTemUnit;

    @NonNull
    public final TextView tvCurWeather;

    @NonNull
    public final TextView tvWeatherRange;

    @NonNull
    public final FrameLayout cardAlert;

    @NonNull
    public final TextView tvWeatherWarnning;

    /**
     * The three layoutItem fields are child bindings, built by ValueUnitBinding.bind from the view
     * under ids layout_item0 to layout_item2.
     */
    @NonNull
    public final ValueUnitBinding layoutItem0;

    @NonNull
    public final ValueUnitBinding layoutItem1;

    @NonNull
    public final ValueUnitBinding layoutItem2;

    /**
     * The five weather-item fields are built the same way, each from the view under ids
     * layout_weather_item0 to layout_weather_item4.
     */
    @NonNull
    public final WeatherItemBinding layoutWeatherItem0;

    @NonNull
    public final WeatherItemBinding layoutWeatherItem1;

    @NonNull
    public final WeatherItemBinding layoutWeatherItem2;

    @NonNull
    public final WeatherItemBinding layoutWeatherItem3;

    @NonNull
    public final WeatherItemBinding layoutWeatherItem4;

    public ActivityWeatherPushBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnClose, @NonNull LinearLayout weatherContent, @NonNull TextView btnRead, @NonNull TextView tvTitle, @NonNull TextView tvLocation, @NonNull ImageView ivCurWeather, @NonNull TextView tvCurTemValue, @NonNull TextView tvCurTemUnit, @NonNull TextView tvCurWeather, @NonNull TextView tvWeatherRange, @NonNull FrameLayout cardAlert, @NonNull TextView tvWeatherWarnning, @NonNull ValueUnitBinding layoutItem0, @NonNull ValueUnitBinding layoutItem1, @NonNull ValueUnitBinding layoutItem2, @NonNull WeatherItemBinding layoutWeatherItem0, @NonNull WeatherItemBinding layoutWeatherItem1, @NonNull WeatherItemBinding layoutWeatherItem2, @NonNull WeatherItemBinding layoutWeatherItem3, @NonNull WeatherItemBinding layoutWeatherItem4) {
        this.root = root;
        this.btnClose = btnClose;
        this.weatherContent = weatherContent;
        this.btnRead = btnRead;
        this.tvTitle = tvTitle;
        this.tvLocation = tvLocation;
        this.ivCurWeather = ivCurWeather;
        this.tvCurTemValue = tvCurTemValue;
        this.tvCurTemUnit = tvCurTemUnit;
        this.tvCurWeather = tvCurWeather;
        this.tvWeatherRange = tvWeatherRange;
        this.cardAlert = cardAlert;
        this.tvWeatherWarnning = tvWeatherWarnning;
        this.layoutItem0 = layoutItem0;
        this.layoutItem1 = layoutItem1;
        this.layoutItem2 = layoutItem2;
        this.layoutWeatherItem0 = layoutWeatherItem0;
        this.layoutWeatherItem1 = layoutWeatherItem1;
        this.layoutWeatherItem2 = layoutWeatherItem2;
        this.layoutWeatherItem3 = layoutWeatherItem3;
        this.layoutWeatherItem4 = layoutWeatherItem4;
    }

    /**
     * Declares ConstraintLayout as the return type instead of View, so callers can use layout
     * methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and no attach. The inflated root then gets no LayoutParams from a
     * parent, and its own layout_* attributes are dropped.
     */
    @NonNull
    public static ActivityWeatherPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWeatherPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the inflater returns the layout's own root
        // rather than the parent, and bind can cast that root. A non-null parent still supplies
        // LayoutParams.
        View view = inflater.inflate(R.layout.activity_weather_push, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityWeatherPushBinding bind(@NonNull View view) {
        // The cast needs the root to be a ConstraintLayout, or a ClassCastException is thrown.
        // findViewById searches the whole tree below view and returns null for an id it does not
        // find. Each nested group is found by its id first and then passed to its own binding's
        // bind.
        return new ActivityWeatherPushBinding((ConstraintLayout) view,
                view.findViewById(R.id.btn_close),
                view.findViewById(R.id.weather_content),
                view.findViewById(R.id.btn_read),
                view.findViewById(R.id.tv_title),
                view.findViewById(R.id.tv_location),
                view.findViewById(R.id.iv_cur_weather),
                view.findViewById(R.id.tv_cur_tem_value),
                view.findViewById(R.id.tv_cur_tem_unit),
                view.findViewById(R.id.tv_cur_weather),
                view.findViewById(R.id.tv_weather_range),
                view.findViewById(R.id.card_alert),
                view.findViewById(R.id.tv_weather_warnning),
                ValueUnitBinding.bind(view.findViewById(R.id.layout_item0)),
                ValueUnitBinding.bind(view.findViewById(R.id.layout_item1)),
                ValueUnitBinding.bind(view.findViewById(R.id.layout_item2)),
                WeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item0)),
                WeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item1)),
                WeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item2)),
                WeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item3)),
                WeatherItemBinding.bind(view.findViewById(R.id.layout_weather_item4)));
    }
}
