/*
 * Builds the RemoteViews for the long news desk widget. It first records a refresh time in MMKV
 * and sets placeholder titles, then loads up to two news items. With no news it shows a no-data
 * panel, and tapping anywhere on it sends a refresh request to DeskWidgetService. Otherwise it
 * loads the weather and both covers in parallel on the IO dispatcher. It then fills in the
 * location, temperature, titles, media flags and covers, and gives each news row a PendingIntent
 * that opens the detail screen. The views are only built here; applying them to a widget is a
 * separate step, as UpdateWidgetAction shows.
 */
package deskwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.deskwidget.DeskWidgetService
import com.telrenia.android.localnews.deskwidget.LongNewsDeskWidget
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.city.CityLocator
import app.support.NetworkUtils
import stringitems.WeatherRepository

/**
 * Each instance is bound to one widget id, which keys the refresh PendingIntent and travels in its
 * extras.
 */
class BuildLongNewsWidget(private val appContext: Context, private val widgetId: Int) {

    /**
     * Suspends until the news, covers and weather have loaded; the async jobs run in the given
     * scope, so a failure in one is rethrown at its await.
     */
    suspend fun build(scope: CoroutineScope): RemoteViews {
        // Update the refresh time for this widget type
        val lastUpdateCacheKey = StringBuilder("last_up_desk_widget_time_").apply {
            // The fixed prefix plus the class name gives a key per widget class rather than per
            // widget id, so all long news widgets share one timestamp.
            append(LongNewsDeskWidget::class.java.name)
        }.toString()

        // Recording the time is best effort: any exception is caught and ignored so the widget is
        // still built.
        try {
            MMKV.defaultMMKV().encode(lastUpdateCacheKey, System.currentTimeMillis())
        } catch (e: Exception) {
            e.toString()
        }

        val widgetView =
            RemoteViews(appContext.packageName, R.layout.view_long_news_desk_widget)
        // App name (top)
        widgetView.setTextViewText(R.id.tv_app_name, appContext.getString(R.string.App_Name))
        // Both titles start as the loading text, and a title is replaced only when a matching news
        // item exists, so a missing second item leaves this text in place.
        widgetView.setTextViewText(R.id.tv_news_title_1, appContext.getString(R.string.App_Loading_News)) // 뉴스 제목 1
        widgetView.setTextViewText(R.id.tv_news_title_2, appContext.getString(R.string.App_Loading_News)) // 뉴스 제목 2

        // Load up to two news items
        val newsList = NewsDeskWidgetHelper.loadNews(2)
        if (newsList.isEmpty()) {
            // No data view
            widgetView.setViewVisibility(R.id.rl_content, View.GONE)
            widgetView.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
            // The connectivity check only chooses the icon and message; the no-data layout is
            // shown either way.
            if (NetworkUtils.isConnected(appContext)) {
                widgetView.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
                widgetView.setTextViewText(
                    R.id.tv_no_data, appContext.getString(R.string.App_NoData)
                )
            } else {
                widgetView.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
                widgetView.setTextViewText(
                    R.id.tv_no_data, appContext.getString(R.string.App_Comment_Failed_Network)
                )
            }
            // Touch to refresh
            val refreshIntent = Intent(appContext, DeskWidgetService::class.java).apply {
                // DeskWidgetService receives this action with the widget id and a widget type
                // value of 2 in the extras.
                action = "REFRESH_WIDGET"
                putExtra("EXTRA_KEY_APP_WIDGET_ID", widgetId)
                putExtra(
                    "EXTRA_KEY_WIDGET_TYPE",
                    2
                )
            }
            // Using widgetId as the request code keeps one refresh PendingIntent per widget, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing match. FLAG_IMMUTABLE is
            // added from Android 12, which requires a mutability flag.
            val pendingRefreshIntent = PendingIntent.getService(
                appContext,
                widgetId,
                refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
            )
            // The click handler sits on the root view, so a tap anywhere on the no-data widget
            // requests a refresh.
            widgetView.setOnClickPendingIntent(R.id.rootView, pendingRefreshIntent)

            // Return NOW
            return widgetView
        } else {
            // Data view
            widgetView.setViewVisibility(R.id.rl_content, View.VISIBLE)
            widgetView.setViewVisibility(R.id.ll_no_data, View.GONE)

            val news1 = newsList[0]
            // With a single news item news2 is null; it is still handed to loadCover, and the
            // second row is filled only when it is non-null.
            val news2 = if (newsList.size > 1) newsList[1] else null

            // Parallel load: weather data, cover 1 (this news), cover 2 (next news)
            val weatherDeferred = scope.async(Dispatchers.IO) { awaitWeather() }
            // All three jobs start before any await, so they run concurrently on IO, and awaiting
            // them in sequence waits for the slowest.
            val cover1Deferred =
                scope.async(Dispatchers.IO) { NewsDeskWidgetHelper.loadCover(news1, appContext) }
            val cover2Deferred =
                scope.async(Dispatchers.IO) { NewsDeskWidgetHelper.loadCover(news2, appContext) }

            val coverBpm1 = cover1Deferred.await()
            val coverBpm2 = cover2Deferred.await()
            // The fetched weather value is discarded here; the weather shown below is read
            // afterwards through loadWeatherInfo for the current city.
            weatherDeferred.await()

            // Top location
            val displayCityName = CityLocator.displayCityName2
            widgetView.setTextViewText(R.id.tv_location, displayCityName)

            // Weather data
            val city = CityLocator.currentCity
            var weatherInfo = WeatherRepository.loadWeatherInfo(city)

            // If no weather is available, the icon and temperature views keep their layout
            // defaults; if main is missing, only the icon is set.
            if (weatherInfo != null) {
                widgetView.setImageViewResource(R.id.iv_weather, weatherInfo.resId)
                val main = weatherInfo.main
                if (main != null) {
                    widgetView.setTextViewText(R.id.tv_tem_value, main.tempDes)
                    widgetView.setTextViewText(
                        R.id.tv_tem_unit, WeatherConst.unit
                    )
                }
            }

            // News 1
            widgetView.setImageViewBitmap(R.id.iv_news_cover_1, coverBpm1)
            widgetView.setTextViewText(R.id.tv_news_title_1, news1.title)

            // Voice is checked before video, so an item flagged as both shows the audio icon;
            // plain items hide the flag.
            if (news1.isVoiceNews) {
                // Audio news flag
                widgetView.setViewVisibility(
                    R.id.iv_flg_1, View.VISIBLE
                )
                widgetView.setImageViewResource(R.id.iv_flg_1, R.drawable.ic_audio_frequency_list)
            } else if (news1.isVideoNews) {
                // Video news flag
                widgetView.setViewVisibility(
                    R.id.iv_flg_1, View.VISIBLE
                )
                widgetView.setImageViewResource(R.id.iv_flg_1, R.drawable.icon_video)
            } else {
                widgetView.setViewVisibility(R.id.iv_flg_1, View.GONE)
            }

            // Touch to news 1 details
            val newsDetailIntent1 =
                NewsDeskWidgetHelper.createNewsIntent(appContext, news1.id, news1.newsId)
            // Detail intents take request codes from nextRequestCode instead of the widget id,
            // because PendingIntents with the same code and equal intents would be matched,
            // letting FLAG_UPDATE_CURRENT overwrite one row's target.
            val requestCode1 = NewsDeskWidgetHelper.nextRequestCode()
            val pendingNewsDetailIntent1 = PendingIntent.getActivity(
                appContext,
                requestCode1,
                newsDetailIntent1,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
            )
            widgetView.setOnClickPendingIntent(
                R.id.ll_news_1, pendingNewsDetailIntent1
            )

            // News 2
            widgetView.setImageViewBitmap(R.id.iv_news_cover_2, coverBpm2)
            // When news2 is null, its title stays the loading text, its flag keeps the layout's
            // visibility and the row gets no click handler.
            if (news2 != null) {
                widgetView.setTextViewText(R.id.tv_news_title_2, news2.title)

                if (news2.isVoiceNews) {
                    // Audio news flag
                    widgetView.setViewVisibility(
                        R.id.iv_flg_2, View.VISIBLE
                    )
                    widgetView.setImageViewResource(
                        R.id.iv_flg_2, R.drawable.ic_audio_frequency_list
                    )
                } else if (news2.isVideoNews) {
                    // Video news flag
                    widgetView.setViewVisibility(
                        R.id.iv_flg_2, View.VISIBLE
                    )
                    widgetView.setImageViewResource(R.id.iv_flg_2, R.drawable.icon_video)
                } else {
                    widgetView.setViewVisibility(R.id.iv_flg_2, View.GONE)
                }

                // Touch to news 2 details
                val newsDetailIntent2 =
                    NewsDeskWidgetHelper.createNewsIntent(appContext, news2.id, news2.newsId)
                val requestCode2 =
                    NewsDeskWidgetHelper.nextRequestCode()
                val pendingNewsDetailIntent2 = PendingIntent.getActivity(
                    appContext,
                    requestCode2,
                    newsDetailIntent2,
                    PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
                )
                widgetView.setOnClickPendingIntent(
                    R.id.ll_news_2, pendingNewsDetailIntent2
                )
            }
        }
        // Reached only from the data branch; the no-data branch returns early.
        return widgetView
    }
}
