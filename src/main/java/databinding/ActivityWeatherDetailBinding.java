/*
 * Binds the weather detail screen, a long scrolling page whose root is a NestedScrollView rather
 * than a ConstraintLayout. It exposes the toolbar and header, current conditions, an alert strip
 * and an included notice layout. It also exposes two ad frames, hourly and daily chart views,
 * air-quality readouts, six WeatherIndexView tiles, sun times, an included widget tip and a news
 * list. inflate builds the tree unattached and adds it to the parent when asked. bind resolves
 * every child by id, wrapping the two included layouts in their own bindings, and the constructor
 * stores them with the root that getRoot returns.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import app.databinding.WidgetTipBinding;
import chart.AqiProgressView;
import chart.DayWeatherView;
import chart.HourWeatherView;
import chart.WeatherIndexView;
import com.localnews.android.telrenia.kr.R;

public final class ActivityWeatherDetailBinding implements ViewBinding {
    /**
     * The top element is a NestedScrollView, so bind casts to that type, and the view passed to
     * bind must be one.
     */
    @NonNull
    public final NestedScrollView root;

    /**
     * Bound as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView actionBack;

    @NonNull
    public final TextView tvLocation;

    /**
     * changeCity and actionChangeUnit are both ImageViews, distinguished only by their ids and
     * argument positions.
     */
    @NonNull
    public final ImageView changeCity;

    @NonNull
    public final ImageView actionChangeUnit;

    @NonNull
    public final LinearLayout head;

    /**
     * tvCurTemp and tvCurTempUnit are separate TextViews, so the number and its unit are set
     * independently.
     */
    @NonNull
    public final TextView tvCurTemp;

    @NonNull
    public final TextView tvCurTempUnit;

    @NonNull
    public final ImageView ivCurTempType;

    @NonNull
    public final TextView tvCurTempType;

    @NonNull
    public final TextView tvCurHigh;

    @NonNull
    public final TextView tvCurLow;

    /**
     * humidity is a TextView and is distinct from weatherHumidity, a WeatherIndexView bound from
     * another id.
     */
    @NonNull
    public final TextView humidity;

    @NonNull
    public final TextView wind;

    /**
     * weatherAlert is the strip's LinearLayout; its text sits in the separate alertText field.
     */
    @NonNull
    public final LinearLayout weatherAlert;

    @NonNull
    public final TextView alertText;

    /**
     * Nested binding built from the view under notice_layout; its inner views are reached through
     * this field.
     */
    @NonNull
    public final LayoutWeatherNoticeBinding noticeLayout;

    @NonNull
    public final View noticeLine;

    /**
     * layoutAd and layoutAd2 are two separate FrameLayout slots, each followed in the field list
     * by its own View, adBottomLine and adBottomLine2.
     */
    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final View adBottomLine;

    /**
     * The binding only holds the reference to this chart view.
     */
    @NonNull
    public final HourWeatherView hourWeatherView;

    @NonNull
    public final View dayChartLine;

    /**
     * minTempText, minTempDateText and rainDaysText are consecutive TextViews bound from separate
     * ids.
     */
    @NonNull
    public final TextView minTempText;

    @NonNull
    public final TextView minTempDateText;

    @NonNull
    public final TextView rainDaysText;

    @NonNull
    public final DayWeatherView dayWeatherView;

    @NonNull
    public final FrameLayout layoutAd2;

    @NonNull
    public final View adBottomLine2;

    @NonNull
    public final TextView aqiDesc;

    @NonNull
    public final TextView aqiValue;

    /**
     * Named after the id cqi_view while its type is AqiProgressView; it sits with aqiDesc and
     * aqiValue in the field list.
     */
    @NonNull
    public final AqiProgressView cqiView;

    /**
     * Six WeatherIndexView tiles share one type, so only the order of constructor arguments ties
     * each to its id; a swap compiles and mis-wires without any error.
     */
    @NonNull
    public final WeatherIndexView weatherHumidity;

    @NonNull
    public final WeatherIndexView weatherRainFall;

    @NonNull
    public final WeatherIndexView weatherUltraviolet;

    @NonNull
    public final WeatherIndexView weatherVisibility;

    @NonNull
    public final WeatherIndexView weatherDewPoint;

    @NonNull
    public final WeatherIndexView weatherAirPressure;

    /**
     * sunRiseText, sunText and sunSetText are three TextViews bound from three ids; their order in
     * the constructor call keeps them apart.
     */
    @NonNull
    public final TextView sunRiseText;

    @NonNull
    public final TextView sunText;

    @NonNull
    public final TextView sunSetText;

    /**
     * Second nested binding, built from the view under layout_widget_tip.
     */
    @NonNull
    public final WidgetTipBinding layoutWidgetTip;

    @NonNull
    public final View widgetBottomLine;

    /**
     * The last two fields are this RecyclerView and the tvMoreNews label.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView tvMoreNews;

    /**
     * Takes 46 views in a fixed order matching the field list. bind's return statement must pass
     * them in the same order. The compiler checks only by type, so same-typed neighbours such as
     * TextView, View and WeatherIndexView can be swapped without an error.
     */
    public ActivityWeatherDetailBinding(@NonNull NestedScrollView root, @NonNull View backgroundView, @NonNull Toolbar toolbar, @NonNull ImageView actionBack, @NonNull TextView tvLocation, @NonNull ImageView changeCity, @NonNull ImageView actionChangeUnit, @NonNull LinearLayout head, @NonNull TextView tvCurTemp, @NonNull TextView tvCurTempUnit, @NonNull ImageView ivCurTempType, @NonNull TextView tvCurTempType, @NonNull TextView tvCurHigh, @NonNull TextView tvCurLow, @NonNull TextView humidity, @NonNull TextView wind, @NonNull LinearLayout weatherAlert, @NonNull TextView alertText, @NonNull LayoutWeatherNoticeBinding noticeLayout, @NonNull View noticeLine, @NonNull FrameLayout layoutAd, @NonNull View adBottomLine, @NonNull HourWeatherView hourWeatherView, @NonNull View dayChartLine, @NonNull TextView minTempText, @NonNull TextView minTempDateText, @NonNull TextView rainDaysText, @NonNull DayWeatherView dayWeatherView, @NonNull FrameLayout layoutAd2, @NonNull View adBottomLine2, @NonNull TextView aqiDesc, @NonNull TextView aqiValue, @NonNull AqiProgressView cqiView, @NonNull WeatherIndexView weatherHumidity, @NonNull WeatherIndexView weatherRainFall, @NonNull WeatherIndexView weatherUltraviolet, @NonNull WeatherIndexView weatherVisibility, @NonNull WeatherIndexView weatherDewPoint, @NonNull WeatherIndexView weatherAirPressure, @NonNull TextView sunRiseText, @NonNull TextView sunText, @NonNull TextView sunSetText, @NonNull WidgetTipBinding layoutWidgetTip, @NonNull View widgetBottomLine, @NonNull RecyclerView list, @NonNull TextView tvMoreNews) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.toolbar = toolbar;
        this.actionBack = actionBack;
        this.tvLocation = tvLocation;
        this.changeCity = changeCity;
        this.actionChangeUnit = actionChangeUnit;
        this.head = head;
        this.tvCurTemp = tvCurTemp;
        this.tvCurTempUnit = tvCurTempUnit;
        this.ivCurTempType = ivCurTempType;
        this.tvCurTempType = tvCurTempType;
        this.tvCurHigh = tvCurHigh;
        this.tvCurLow = tvCurLow;
        this.humidity = humidity;
        this.wind = wind;
        this.weatherAlert = weatherAlert;
        this.alertText = alertText;
        this.noticeLayout = noticeLayout;
        this.noticeLine = noticeLine;
        this.layoutAd = layoutAd;
        this.adBottomLine = adBottomLine;
        this.hourWeatherView = hourWeatherView;
        this.dayChartLine = dayChartLine;
        this.minTempText = minTempText;
        this.minTempDateText = minTempDateText;
        this.rainDaysText = rainDaysText;
        this.dayWeatherView = dayWeatherView;
        this.layoutAd2 = layoutAd2;
        this.adBottomLine2 = adBottomLine2;
        this.aqiDesc = aqiDesc;
        this.aqiValue = aqiValue;
        this.cqiView = cqiView;
        this.weatherHumidity = weatherHumidity;
        this.weatherRainFall = weatherRainFall;
        this.weatherUltraviolet = weatherUltraviolet;
        this.weatherVisibility = weatherVisibility;
        this.weatherDewPoint = weatherDewPoint;
        this.weatherAirPressure = weatherAirPressure;
        this.sunRiseText = sunRiseText;
        this.sunText = sunText;
        this.sunSetText = sunSetText;
        this.layoutWidgetTip = layoutWidgetTip;
        this.widgetBottomLine = widgetBottomLine;
        this.list = list;
        this.tvMoreNews = tvMoreNews;
    }

    /**
     * Example: inflate(inflater, null, false) leaves the root's layout_width and layout_height
     * unapplied; inflate(inflater, frame, true) also adds the NestedScrollView to frame.
     */
    @NonNull
    public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Must stay false: with true the inflater would return the parent, and the
        // NestedScrollView cast in bind would fail.
        View view = inflater.inflate(R.layout.activity_weather_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityWeatherDetailBinding bind(@NonNull View view) {
        // Lookups run in field order, all against the same root; each child is found before any
        // object is constructed, and the constructor only stores them.
        View backgroundView = BindingViews.required(view, R.id.background_view);
        Toolbar toolbar = BindingViews.required(view, R.id.toolbar);
        ImageView actionBack = BindingViews.required(view, R.id.action_back);
        TextView tvLocation = BindingViews.required(view, R.id.tv_location);
        ImageView changeCity = BindingViews.required(view, R.id.change_city);
        ImageView actionChangeUnit = BindingViews.required(view, R.id.action_change_unit);
        LinearLayout head = BindingViews.required(view, R.id.head);
        TextView tvCurTemp = BindingViews.required(view, R.id.tv_cur_temp);
        TextView tvCurTempUnit = BindingViews.required(view, R.id.tv_cur_temp_unit);
        ImageView ivCurTempType = BindingViews.required(view, R.id.iv_cur_temp_type);
        TextView tvCurTempType = BindingViews.required(view, R.id.tv_cur_temp_type);
        TextView tvCurHigh = BindingViews.required(view, R.id.tv_cur_high);
        TextView tvCurLow = BindingViews.required(view, R.id.tv_cur_low);
        TextView humidity = BindingViews.required(view, R.id.humidity);
        TextView wind = BindingViews.required(view, R.id.wind);
        LinearLayout weatherAlert = BindingViews.required(view, R.id.weather_alert);
        TextView alertText = BindingViews.required(view, R.id.alert_text);
        // The included notice layout is found by its id first, then handed to
        // LayoutWeatherNoticeBinding.bind to produce the nested binding; the same two-step pattern
        // is used for layout_widget_tip below.
        LayoutWeatherNoticeBinding noticeLayout = LayoutWeatherNoticeBinding.bind(BindingViews.required(view, R.id.notice_layout));
        View noticeLine = BindingViews.required(view, R.id.notice_line);
        FrameLayout layoutAd = BindingViews.required(view, R.id.layout_ad);
        View adBottomLine = BindingViews.required(view, R.id.ad_bottom_line);
        HourWeatherView hourWeatherView = BindingViews.required(view, R.id.hour_weather_view);
        View dayChartLine = BindingViews.required(view, R.id.day_chart_line);
        TextView minTempText = BindingViews.required(view, R.id.min_temp_text);
        TextView minTempDateText = BindingViews.required(view, R.id.min_temp_date_text);
        TextView rainDaysText = BindingViews.required(view, R.id.rain_days_text);
        DayWeatherView dayWeatherView = BindingViews.required(view, R.id.day_weather_view);
        FrameLayout layoutAd2 = BindingViews.required(view, R.id.layout_ad2);
        View adBottomLine2 = BindingViews.required(view, R.id.ad_bottom_line2);
        TextView aqiDesc = BindingViews.required(view, R.id.aqi_desc);
        TextView aqiValue = BindingViews.required(view, R.id.aqi_value);
        AqiProgressView cqiView = BindingViews.required(view, R.id.cqi_view);
        WeatherIndexView weatherHumidity = BindingViews.required(view, R.id.weather_humidity);
        WeatherIndexView weatherRainFall = BindingViews.required(view, R.id.weather_rain_fall);
        WeatherIndexView weatherUltraviolet = BindingViews.required(view, R.id.weather_ultraviolet);
        WeatherIndexView weatherVisibility = BindingViews.required(view, R.id.weather_visibility);
        WeatherIndexView weatherDewPoint = BindingViews.required(view, R.id.weather_dew_point);
        WeatherIndexView weatherAirPressure = BindingViews.required(view, R.id.weather_air_pressure);
        TextView sunRiseText = BindingViews.required(view, R.id.sun_rise_text);
        TextView sunText = BindingViews.required(view, R.id.sun_text);
        TextView sunSetText = BindingViews.required(view, R.id.sun_set_text);
        WidgetTipBinding layoutWidgetTip = WidgetTipBinding.bind(BindingViews.required(view, R.id.layout_widget_tip));
        View widgetBottomLine = BindingViews.required(view, R.id.widget_bottom_line);
        RecyclerView list = BindingViews.required(view, R.id.list);
        TextView tvMoreNews = BindingViews.required(view, R.id.tv_more_news);
        // Cast to NestedScrollView; if the layout's top element is changed to another type, this
        // throws ClassCastException.
        return new ActivityWeatherDetailBinding((NestedScrollView) view, backgroundView, toolbar, actionBack, tvLocation, changeCity, actionChangeUnit, head, tvCurTemp, tvCurTempUnit, ivCurTempType, tvCurTempType, tvCurHigh, tvCurLow, humidity, wind, weatherAlert, alertText, noticeLayout, noticeLine, layoutAd, adBottomLine, hourWeatherView, dayChartLine, minTempText, minTempDateText, rainDaysText, dayWeatherView, layoutAd2, adBottomLine2, aqiDesc, aqiValue, cqiView, weatherHumidity, weatherRainFall, weatherUltraviolet, weatherVisibility, weatherDewPoint, weatherAirPressure, sunRiseText, sunText, sunSetText, layoutWidgetTip, widgetBottomLine, list, tvMoreNews);
    }

    /**
     * Returns the NestedScrollView root, typed as View to satisfy ViewBinding.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
