package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityWeatherDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final FrameLayout layoutAd2;

    @NonNull
    public final View adBottomLine2;

    @NonNull
    public final View dayChartLine;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCurTempUnit;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView tvMoreNews;

    @NonNull
    public final FrameLayout noticeLayout;

    @NonNull
    public final View noticeLine;

    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final View adBottomLine;

    @NonNull
    public final View actionBack;

    @NonNull
    public final View changeCity;

    @NonNull
    public final View head;

    @NonNull
    public final ImageView ivCurTempType;

    @NonNull
    public final TextView aqiValue;

    @NonNull
    public final View cqiView;

    @NonNull
    public final TextView humidity;

    @NonNull
    public final View actionChangeUnit;

    @NonNull
    public final View layoutWidgetTip;

    @NonNull
    public final View widgetBottomLine;

    @NonNull
    public final View weatherAlert;

    @NonNull
    public final TextView alertText;

    @NonNull
    public final View hourWeatherView;

    @NonNull
    public final View dayWeatherView;

    @NonNull
    public final View backgroundView;

    public ActivityWeatherDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView tvLocation, @NonNull FrameLayout layoutAd2, @NonNull View adBottomLine2, @NonNull View dayChartLine, @NonNull Toolbar toolbar, @NonNull TextView tvCurTempUnit, @NonNull RecyclerView list, @NonNull TextView tvMoreNews, @NonNull FrameLayout noticeLayout, @NonNull View noticeLine, @NonNull FrameLayout layoutAd, @NonNull View adBottomLine, @NonNull View actionBack, @NonNull View changeCity, @NonNull View head, @NonNull ImageView ivCurTempType, @NonNull TextView aqiValue, @NonNull View cqiView, @NonNull TextView humidity, @NonNull View actionChangeUnit, @NonNull View layoutWidgetTip, @NonNull View widgetBottomLine, @NonNull View weatherAlert, @NonNull TextView alertText, @NonNull View hourWeatherView, @NonNull View dayWeatherView, @NonNull View backgroundView) {
        this.root = root;
        this.tvLocation = tvLocation;
        this.layoutAd2 = layoutAd2;
        this.adBottomLine2 = adBottomLine2;
        this.dayChartLine = dayChartLine;
        this.toolbar = toolbar;
        this.tvCurTempUnit = tvCurTempUnit;
        this.list = list;
        this.tvMoreNews = tvMoreNews;
        this.noticeLayout = noticeLayout;
        this.noticeLine = noticeLine;
        this.layoutAd = layoutAd;
        this.adBottomLine = adBottomLine;
        this.actionBack = actionBack;
        this.changeCity = changeCity;
        this.head = head;
        this.ivCurTempType = ivCurTempType;
        this.aqiValue = aqiValue;
        this.cqiView = cqiView;
        this.humidity = humidity;
        this.actionChangeUnit = actionChangeUnit;
        this.layoutWidgetTip = layoutWidgetTip;
        this.widgetBottomLine = widgetBottomLine;
        this.weatherAlert = weatherAlert;
        this.alertText = alertText;
        this.hourWeatherView = hourWeatherView;
        this.dayWeatherView = dayWeatherView;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_weather_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityWeatherDetailBinding bind(@NonNull View view) {
        TextView tvLocation = BindingViews.required(view, R.id.tv_location);
        FrameLayout layoutAd2 = BindingViews.required(view, R.id.layout_ad2);
        View adBottomLine2 = BindingViews.required(view, R.id.ad_bottom_line2);
        View dayChartLine = BindingViews.required(view, R.id.day_chart_line);
        Toolbar toolbar = BindingViews.required(view, R.id.toolbar);
        TextView tvCurTempUnit = BindingViews.required(view, R.id.tv_cur_temp_unit);
        RecyclerView list = BindingViews.required(view, R.id.list);
        TextView tvMoreNews = BindingViews.required(view, R.id.tv_more_news);
        FrameLayout noticeLayout = BindingViews.required(view, R.id.notice_layout);
        View noticeLine = BindingViews.required(view, R.id.notice_line);
        FrameLayout layoutAd = BindingViews.required(view, R.id.layout_ad);
        View adBottomLine = BindingViews.required(view, R.id.ad_bottom_line);
        View actionBack = BindingViews.required(view, R.id.action_back);
        View changeCity = BindingViews.required(view, R.id.change_city);
        View head = BindingViews.required(view, R.id.head);
        ImageView ivCurTempType = BindingViews.required(view, R.id.iv_cur_temp_type);
        TextView aqiValue = BindingViews.required(view, R.id.aqi_value);
        View cqiView = BindingViews.required(view, R.id.cqi_view);
        TextView humidity = BindingViews.required(view, R.id.humidity);
        View actionChangeUnit = BindingViews.required(view, R.id.action_change_unit);
        View layoutWidgetTip = BindingViews.required(view, R.id.layout_widget_tip);
        View widgetBottomLine = BindingViews.required(view, R.id.widget_bottom_line);
        View weatherAlert = BindingViews.required(view, R.id.weather_alert);
        TextView alertText = BindingViews.required(view, R.id.alert_text);
        View hourWeatherView = BindingViews.required(view, R.id.hour_weather_view);
        View dayWeatherView = BindingViews.required(view, R.id.day_weather_view);
        View backgroundView = BindingViews.required(view, R.id.background_view);
        return new ActivityWeatherDetailBinding((ConstraintLayout) view, tvLocation, layoutAd2, adBottomLine2, dayChartLine, toolbar, tvCurTempUnit, list, tvMoreNews, noticeLayout, noticeLine, layoutAd, adBottomLine, actionBack, changeCity, head, ivCurTempType, aqiValue, cqiView, humidity, actionChangeUnit, layoutWidgetTip, widgetBottomLine, weatherAlert, alertText, hourWeatherView, dayWeatherView, backgroundView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
