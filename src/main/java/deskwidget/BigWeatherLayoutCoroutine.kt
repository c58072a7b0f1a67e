/*
 * Builds the RemoteViews for the large weather desk widget from the current city's stored weather.
 * It first records a refresh timestamp in MMKV. With no current weather it shows a no-data panel,
 * and tapping that panel asks DeskWidgetService to refresh this widget. Otherwise it fills the
 * current conditions, seven hourly slots and four daily rows through NewsDeskWidgetHelper, and
 * tapping opens the app. The daily rows all get one max/min pair computed over the days shown. The
 * views are only returned, so pushing them to the widget is left to the caller, for example
 * updateWidgetCoroutine.
 */
package deskwidget

import kotlin.math.roundToInt
import android.app.PendingIntent
import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.city.CityLocator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.deskwidget.BigWeatherDeskWidget
import com.telrenia.android.localnews.deskwidget.DeskWidgetService
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import app.support.NetworkUtils
import stringitems.WeatherRepository

suspend fun bigWeatherLayoutCoroutine(
    context: Context,
    appWidgetId: Int,
): RemoteViews {
    // The key is built from the widget class name, so each widget class gets its own last-update
    // timestamp.
    val key = "last_up_desk_widget_time_" + BigWeatherDeskWidget::class.java.name
    val now = System.currentTimeMillis()
    // Any exception from MMKV is caught and discarded, so a failed write still lets the layout be
    // built.
    try {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode(key, now)
    } catch (e: Exception) {
        e.toString()
    }
    val views = RemoteViews(context.packageName, R.layout.view_big_weather_desk_widget)
    val hourly: ArrayList<WeatherInfo> = WeatherRepository.getHourlyWeather(CityLocator.getCurrentCity()) as ArrayList<WeatherInfo>
    // Daily is cast to ArrayList so that removeAt below can change it in place.
    val daily: ArrayList<WeatherInfo> = WeatherRepository.getDailyWeather(CityLocator.getCurrentCity()) as ArrayList<WeatherInfo>
    views.setTextViewText(R.id.tv_location, CityLocator.getDisplayCityName2())
    val currentWeather= WeatherRepository.getCurrentWeather(CityLocator.getCurrentCity())
    // A null current weather takes the early return, so the hourly, daily and open-app bindings
    // below are skipped.
    if (currentWeather == null) {
        views.setViewVisibility(R.id.rl_content, View.GONE)
        views.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
        // With a network the panel shows the generic no-data message; without one it shows the
        // network failure message.
        if (NetworkUtils.isNetworkAvailable(context)
        ) {
            views.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
            views.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
        } else {
            views.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
            views.setTextViewText(
                R.id.tv_no_data,
                context.getString(R.string.App_Comment_Failed_Network),
            )
        }
        // Tapping sends REFRESH_WIDGET to DeskWidgetService with this widget's id and type 6.
        val intent = Intent(context, DeskWidgetService::class.java).apply {
            action = "REFRESH_WIDGET"
            putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
            putExtra("EXTRA_KEY_WIDGET_TYPE", 6)
        }
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 (S) on.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        val flag = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        // Using appWidgetId as the request code keeps each widget's refresh intent separate, so
        // one widget's extras do not overwrite another's.
        val pendingIntent = PendingIntent.getService(context, appWidgetId, intent, flag)
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)

        return views
    }else{
        val weatherItem = currentWeather
        views.setViewVisibility(R.id.rl_content, View.VISIBLE)
        views.setViewVisibility(R.id.ll_no_data, View.GONE)
        val bigResId = weatherItem.bigResId
        // The large condition icon is loaded as a bitmap of 104 by 105 dp converted to pixels.
        val icBm = NewsDeskWidgetHelper.loadIconBitmap(
            context,
            bigResId,
            SizeUtils.dp2px(104f),
            SizeUtils.dp2px(105f)
        )
        views.setImageViewBitmap(R.id.iv_weather, icBm)
        val main = weatherItem.main
        // If main is null, the temperature views keep whatever text they already hold.
        if (main != null) {
            views.setTextViewText(R.id.tv_cur_tem_value, main.tempDes)
            views.setTextViewText(R.id.tv_cur_tem_unit, WeatherConst.unit)
            views.setTextViewText(R.id.tv_tem_rang_value, main.rangTempDesOneUnit)
        }
        // A missing weather entry gives an empty description instead of null.
        views.setTextViewText(R.id.tv_weather_desc, weatherItem.weather?.getMainDesc(context) ?: "")
    }
// Hourly forecast
    val items = hourly
    val size = items.size
    // All seven slots are bound on every call. If only 5 hours exist, slots 5 and 6 receive a null
    // item.
    for (i in 0 until 7) {
        val item = if (i < size) items[i] else null
        when (i) {
            0 -> NewsDeskWidgetHelper.bindHourlyItem(context,views, i, item, R.id.ll_weather_1, R.id.tv_time_1, R.id.iv_weather_icon_1, R.id.tv_tem_1)
            1 -> NewsDeskWidgetHelper.bindHourlyItem(context,views, i, item, R.id.ll_weather_2, R.id.tv_time_2, R.id.iv_weather_icon_2, R.id.tv_tem_2)
            2 -> NewsDeskWidgetHelper.bindHourlyItem(context,views, i, item, R.id.ll_weather_3, R.id.tv_time_3, R.id.iv_weather_icon_3, R.id.tv_tem_3)
            3 -> NewsDeskWidgetHelper.bindHourlyItem(context,views, i, item, R.id.ll_weather_4, R.id.tv_time_4, R.id.iv_weather_icon_4, R.id.tv_tem_4)
            4 -> NewsDeskWidgetHelper.bindHourlyItem(context,views, i, item, R.id.ll_weather_5, R.id.tv_time_5, R.id.iv_weather_icon_5, R.id.tv_tem_5)
            5 -> NewsDeskWidgetHelper.bindHourlyItem(context,views, i, item, R.id.ll_weather_6, R.id.tv_time_6, R.id.iv_weather_icon_6, R.id.tv_tem_6)
            6 -> NewsDeskWidgetHelper.bindHourlyItem(context,views, i, item, R.id.ll_weather_7, R.id.tv_time_7, R.id.iv_weather_icon_7, R.id.tv_tem_7)
        }
    }
// Daily forecast
// Calculate min/max
    val isShortDaily = (daily.size <= 4)
    // isShortDaily is taken before this removal. With 6 days, index 0 is dropped and the rows show
    // the original entries 1 to 4. With 4 or fewer days, nothing is dropped.
    if(daily.size > 4){
        daily.removeAt(0)
    }
    val daySize = daily.size
    var maxTem = 0
    var minTem = 0
    // Only the days that will be shown are scanned. For example, mins 12, 9, 14 and maxes 20, 25,
    // 18 give minTem 9 and maxTem 25. A day without main counts as 0.
    for (i in 0 until 4) {
        if (i >= daySize) continue
        val tmpItem = daily[i]
        val tmpMin = tmpItem.main?.tempMin?.roundToInt() ?: 0
        val tmpMax = tmpItem.main?.tempMax?.roundToInt() ?: 0
        // Day 0 seeds the maximum and the minimum, so neither is pinned at the starting 0.
        if (i == 0 || tmpMax > maxTem) maxTem = tmpMax
        if (i == 0 || tmpMin < minTem) minTem = tmpMin
    }
    // Every row receives the same maxTem and minTem. Rows past daySize get a null item.
    for (i in 0 until 4) {
        val item = if (i < daySize) daily[i] else null
        when (i) {
            0 -> NewsDeskWidgetHelper.bindDailyItem(context, views, i, isShortDaily, item, maxTem, minTem,
                R.id.tv_day_time_1, R.id.iv_day_weather_icon_1, R.id.tv_day_tem_min_1,
                R.id.iv_day_tem_1, R.id.tv_day_tem_max_1)
            1 -> NewsDeskWidgetHelper.bindDailyItem(context, views, i, isShortDaily, item, maxTem, minTem,
                R.id.tv_day_time_2, R.id.iv_day_weather_icon_2, R.id.tv_day_tem_min_2,
                R.id.iv_day_tem_2, R.id.tv_day_tem_max_2)
            2 -> NewsDeskWidgetHelper.bindDailyItem(context, views, i, isShortDaily, item, maxTem, minTem,
                R.id.tv_day_time_3, R.id.iv_day_weather_icon_3, R.id.tv_day_tem_min_3,
                R.id.iv_day_tem_3, R.id.tv_day_tem_max_3)
            3 -> NewsDeskWidgetHelper.bindDailyItem(context, views, i, isShortDaily, item, maxTem, minTem,
                R.id.tv_day_time_4, R.id.iv_day_weather_icon_4, R.id.tv_day_tem_min_4,
                R.id.iv_day_tem_4, R.id.tv_day_tem_max_4)
        }
    }
// Click to open app
    val openIntent = NewsDeskWidgetHelper.createOpenIntent(context)
    val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
    // The request code comes from nextRequestCode rather than the widget id, unlike the refresh
    // intent above.
    val pi = PendingIntent.getActivity(context, NewsDeskWidgetHelper.nextRequestCode(), openIntent, pendingFlags)
    views.setOnClickPendingIntent(R.id.rootView, pi)

    return views
}
