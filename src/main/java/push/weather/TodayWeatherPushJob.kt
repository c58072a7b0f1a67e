/*
 * Posts the today-weather notification built by PushNotificationBuilder under the id
 * FutureWeatherPushJob also uses, replacing any earlier one. It then stores the show date and
 * times and the config, can reload ads and wake the screen, and reports analytics. Any failure is
 * caught and reported, with reports throttled by AppLogger.lastReportTime.
 */
package push.weather

import ad.AdHelper
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.weather.data.WeatherInfo
import crash.Logger
import service.notification.NotificationShownReporter
import notification.PushNotificationBuilder
import app.support.Analytics
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.KeyValueStore
import app.support.ReportExceptionAction
import java.util.ArrayList
import java.util.Random

class TodayWeatherPushJob(
    private val presenter: PushPresentWeather,
    private val info: WeatherInfo,
    private val list: ArrayList<WeatherInfo>,
    private val config: PushConfig,
) {
    suspend fun push() {
        // Everything, including storing info, sits in one try. A failure partway leaves the
        // earlier KeyValueStore writes, and possibly the posted notification, in place.
        try {
            KeyValueStore.putObject("key_last_weather_push_show", info)
            val app = NewsApplication.INSTANCE
            val notificationManager = NotificationManagerCompat.from(app)
            notificationManager.cancel(HIGH_PRIORITY_NOTIFY_ID)
            val context: Context = NewsApplication.INSTANCE.applicationContext
            // The whole list is passed on; how many entries it reads is left to the builder.
            val notification = PushNotificationBuilder.buildNotification(
                context, info, list, config)
            NotificationShownReporter.report()
            notificationManager.notify(HIGH_PRIORITY_NOTIFY_ID, notification)
            val nowMillis = System.currentTimeMillis()
            val kv = KeyValueStore
            with(DateFormatter) {
                kv.putString(
                    "last_weather_push_show_date",
                    formatDateDashed(nowMillis)
                )
                formatDateTime(nowMillis)
            }
            kv.putLong("last_normal_push_show_time", nowMillis)
            kv.putObject("key_daily_paper_config", config)

            when (config.screenStatus) {
                3 -> {
                    DateFormatter.formatDateTime(nowMillis)
                    kv.putLong("last_bright_screen_push_show_time", nowMillis)
                }
                4 -> {
                    DateFormatter.formatDateTime(nowMillis)
                    kv.putLong("last_unlock_push_show_time", nowMillis)
                }
            }
            if (config.preLoadAds == 1) {
                AdHelper.reloadAds()
            }
            if (DeviceHelper.isScreenOff(NewsApplication.INSTANCE) && config.lightScreen == 1) {
                DeviceHelper.wakeUpScreen(NewsApplication.INSTANCE)
            }
            Analytics.reportEvent("Sum_Push_Show", "Function", "Weather_Today_Local", "NoticeType", config.pushType.toString())
        } catch (e: Throwable) {
            // If the last report was over 1000 ms ago, this error is reported now and the time
            // reset. Otherwise it is deferred by 10 times nextInt(50), which is 0 to 490 ms; for
            // example, 12 gives 120 ms.
            if (System.currentTimeMillis() - AppLogger.lastReportTime > 1_000) {
                AppLogger.lastReportTime = System.currentTimeMillis()
                Logger.instance().report(e)
            } else {
                AppDispatchers.postDelayed(10 * Random().nextInt(50).toLong(),
                    ReportExceptionAction(e)
                )
            }
        }
    }

    companion object {
        private const val HIGH_PRIORITY_NOTIFY_ID = 10005
    }
}
