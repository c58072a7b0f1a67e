/*
 * Builds the RemoteViews for the small weather widget of one app widget id. It first stores the
 * current time in MMKV, refreshes the current city's weather through WeatherRepository and then
 * reads it back. With no weather data it shows a no-data panel whose icon and text depend on
 * network availability, and a tap sends a refresh request to DeskWidgetService. With data it fills
 * in the icon, temperatures and description, and a tap opens the app.
 */
package deskwidget

import android.app.PendingIntent
import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.city.CityLocator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.deskwidget.DeskWidgetService
import com.telrenia.android.localnews.deskwidget.MinWeatherDeskWidget
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV
import app.support.NetworkUtils
import stringitems.WeatherRepository

suspend fun NewsDeskWidgetHelper.minWeatherLayoutCoroutine(context: Context, appWid: Int): RemoteViews {
    val key: String = MinWeatherDeskWidget::class.java.name
    // The time is stored under a key built from the widget class name; any failure here is caught
    // so the layout is still built.
    try {
        val currentTimeMillis: Long = System.currentTimeMillis()
        run {
            val builder: StringBuilder = StringBuilder()
            builder.append("last_up_desk_widget_time_")
            builder.append(key)
            MMKV.defaultMMKV().encode(builder.toString(), currentTimeMillis)
        }
    } catch (e: Exception) {
        e.toString()
    }
    val rootView = RemoteViews(context.packageName, R.layout.view_min_weather_desk_widget)
    // The refresh is called before the lookup on the following lines, so that read can see the
    // refreshed data.
    WeatherRepository.refreshWeather(CityLocator.getCurrentCity(), "Local")
    rootView.setTextViewText(R.id.tv_location, CityLocator.getDisplayCityName2())
    val weatherInfo = WeatherRepository.getWeatherInfo(CityLocator.getCurrentCity())
    if (weatherInfo == null) {
        rootView.setViewVisibility(R.id.rl_content, View.GONE)
        rootView.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
        if (NetworkUtils.isNetworkAvailable(context)) {
            rootView.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
            rootView.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
        } else {
            rootView.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
            rootView.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_Comment_Failed_Network))
        }
        val intent = Intent(context, DeskWidgetService::class.java)
        intent.action = "REFRESH_WIDGET"
        intent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWid)
        intent.putExtra("EXTRA_KEY_WIDGET_TYPE", 4)
        // Using appWid as request code keeps one PendingIntent per widget id, and
        // FLAG_UPDATE_CURRENT replaces the extras of a matching one; FLAG_IMMUTABLE is added only
        // from API 31, where a mutability flag is required.
        rootView.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getService(
                context, appWid, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        or if (Build.VERSION.SDK_INT < 31) 0 else PendingIntent.FLAG_IMMUTABLE
            )
        )
    } else {
        rootView.setViewVisibility(R.id.rl_content, View.VISIBLE)
        rootView.setViewVisibility(R.id.ll_no_data, View.GONE)
        val weatherBitmap: Bitmap = NewsDeskWidgetHelper.loadIconBitmap(
            context,
            weatherInfo.bigResId,
            SizeUtils.dp2px(81.0f), SizeUtils.dp2px(95.0f)
        )
        rootView.setImageViewBitmap(R.id.iv_weather, weatherBitmap)
        val main = weatherInfo.main
        // When main is null the three temperature views are left untouched by this update.
        if (main != null) {
            rootView.setTextViewText(R.id.tv_cur_tem_value, main.tempDes)
            rootView.setTextViewText(R.id.tv_cur_tem_unit, WeatherConst.unit)
            rootView.setTextViewText(R.id.tv_tem_rang_value, main.rangTempDesOneUnit)
        }
        val weather = weatherInfo.weather
        val mainDesc = weather?.getMainDesc(context)
        // A null weather or description sets an empty string rather than skipping the view.
        rootView.setTextViewText(R.id.tv_weather_desc, mainDesc ?: "")
        val openAppIntent = NewsDeskWidgetHelper.createOpenIntent(context)
        rootView.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getActivity(
                context, NewsDeskWidgetHelper.nextRequestCode(), openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        or if (Build.VERSION.SDK_INT < 31) 0 else PendingIntent.FLAG_IMMUTABLE
            )
        )
    }
    return rootView
}
