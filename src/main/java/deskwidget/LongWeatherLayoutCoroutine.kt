/*
 * Builds the RemoteViews for the long weather widget from the current city's current weather and
 * daily forecast from WeatherRepository. It first stamps the refresh time in MMKV, then picks one
 * of two states. With no current weather it shows a no-data panel, and tapping it asks
 * DeskWidgetService to refresh this widget. Otherwise it fills the current conditions and seven
 * day slots, and tapping opens the intent from NewsDeskWidgetHelper.createWeatherIntent. The
 * function only returns the views, so the caller must still hand them to AppWidgetManager.
 */
package deskwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.city.CityLocator
import com.blankj.utilcode.util.SizeUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.deskwidget.DeskWidgetService
import com.telrenia.android.localnews.deskwidget.LongWeatherDeskWidget
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import app.support.NetworkUtils
import stringitems.WeatherRepository

/**
 * appWidgetId is used only in the no-data branch, as the refresh extra and as that PendingIntent's
 * request code.
 */
suspend fun longWeatherLayout(context: Context, appWidgetId: Int): RemoteViews {
    // Remember when this widget was last refreshed
    val key = "last_up_desk_widget_time_" + LongWeatherDeskWidget::class.java.name
    // The stamp is written before any weather lookup, so it records every attempt, including ones
    // that end in the no-data panel.
    val currentTimeMillis = System.currentTimeMillis()
    try {
        // Any MMKV exception is caught here, so a storage failure does not stop the layout from
        // being built.
        MMKV.defaultMMKV().encode(key, currentTimeMillis)
    } catch (e: Exception) {
        e.toString()
    }
    val rv = RemoteViews(context.packageName, R.layout.view_long_weather_desk_widget)
    // The daily list is fetched for the same city as the current weather, but only the data branch
    // reads it.
    val list7Day = WeatherRepository.getDailyWeather(CityLocator.currentCity) as ArrayList<WeatherInfo>
    rv.setTextViewText(R.id.tv_location, CityLocator.displayCityName2)
    val weatherInfo = WeatherRepository.getCurrentWeather(CityLocator.currentCity)
    // Only a null current weather selects the no-data state; an empty daily list alone does not.
    if (weatherInfo == null) {
        rv.setViewVisibility(R.id.rl_content, View.GONE)
        rv.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
        // The network check changes only the icon and message: online gives the generic no-data
        // text, offline gives the network-failure text.
        if (NetworkUtils.isNetworkAvailable(context)) {
            rv.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
            rv.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
        } else {
            rv.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
            rv.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_Comment_Failed_Network))
        }
        val intent = Intent(context, DeskWidgetService::class.java)
        intent.action = "REFRESH_WIDGET"
        intent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
        // Widget type 5 identifies this layout to the service; the minimal news widget sends 1
        // with the same action.
        intent.putExtra("EXTRA_KEY_WIDGET_TYPE", 5)
        rv.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getService(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0,
            )
        )
    } else {
        rv.setViewVisibility(R.id.rl_content, View.VISIBLE)
        rv.setViewVisibility(R.id.ll_no_data, View.GONE)
        // The icon is decoded to a bitmap sized 104 by 105 dp, converted to pixels for the current
        // screen density.
        rv.setImageViewBitmap(
            R.id.iv_weather,
            NewsDeskWidgetHelper.loadIconBitmap(
                context,
                weatherInfo.bigResId,
                SizeUtils.dp2px(104f),
                SizeUtils.dp2px(105f)
            )
        )
        // If main is null, the three temperature views keep whatever the layout defines.
        weatherInfo.main?.let {
            rv.setTextViewText(R.id.tv_cur_tem_value, it.tempDes)
            rv.setTextViewText(R.id.tv_cur_tem_unit, WeatherConst.unit)
            rv.setTextViewText(R.id.tv_tem_rang_value, it.rangTempDesOneUnit)
        }
        // A missing weather object gives an empty description instead of null text.
        rv.setTextViewText(R.id.tv_weather_desc, weatherInfo.weather?.getMainDesc(context) ?: "")

        // Fill all seven day slots; days without data get null
        val size = list7Day.size
        // Each index maps to its own numbered view ids (index 0 to the _1 views), and forecast
        // entries past the seventh are ignored.
        for (index in 0 until 7) {
            // For example, with 5 daily entries, indexes 5 and 6 get null and setDayWeather
            // handles the empty slot.
            val info = if (index < size) list7Day[index] else null
            when (index) {
                0 -> NewsDeskWidgetHelper.setDayWeather(
                    context,
                    rv,
                    index,
                    info,
                    R.id.ll_weather_1,
                    R.id.tv_time_1,
                    R.id.iv_weather_icon_1,
                    R.id.tv_tem_1,
                )

                1 -> NewsDeskWidgetHelper.setDayWeather(
                    context,
                    rv,
                    index,
                    info,
                    R.id.ll_weather_2,
                    R.id.tv_time_2,
                    R.id.iv_weather_icon_2,
                    R.id.tv_tem_2,
                )

                2 -> NewsDeskWidgetHelper.setDayWeather(
                    context,
                    rv,
                    index,
                    info,
                    R.id.ll_weather_3,
                    R.id.tv_time_3,
                    R.id.iv_weather_icon_3,
                    R.id.tv_tem_3,
                )

                3 -> NewsDeskWidgetHelper.setDayWeather(
                    context,
                    rv,
                    index,
                    info,
                    R.id.ll_weather_4,
                    R.id.tv_time_4,
                    R.id.iv_weather_icon_4,
                    R.id.tv_tem_4,
                )

                4 -> NewsDeskWidgetHelper.setDayWeather(
                    context,
                    rv,
                    index,
                    info,
                    R.id.ll_weather_5,
                    R.id.tv_time_5,
                    R.id.iv_weather_icon_5,
                    R.id.tv_tem_5,
                )

                5 -> NewsDeskWidgetHelper.setDayWeather(
                    context,
                    rv,
                    index,
                    info,
                    R.id.ll_weather_6,
                    R.id.tv_time_6,
                    R.id.iv_weather_icon_6,
                    R.id.tv_tem_6,
                )

                6 -> NewsDeskWidgetHelper.setDayWeather(
                    context,
                    rv,
                    index,
                    info,
                    R.id.ll_weather_7,
                    R.id.tv_time_7,
                    R.id.iv_weather_icon_7,
                    R.id.tv_tem_7,
                )
            }
        }
        // This request code comes from nextRequestCode, not from the widget id as in the no-data
        // branch.
        val pi = PendingIntent.getActivity(
            context,
            NewsDeskWidgetHelper.nextRequestCode(),
            NewsDeskWidgetHelper.createWeatherIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0,
        )
        rv.setOnClickPendingIntent(
            R.id.rootView,
            pi
        )
    }
    return rv
}
