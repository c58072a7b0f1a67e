/*
 * Decides whether to show a weather-alert notification and, if so, builds and posts it. run first
 * gives presenter.lastPushTime a random 5–6 hour value when it is zero, then passes it to
 * WeatherRepository.fetchWeatherAlert. It resets that value to zero if the repository's alert time
 * changed during the fetch. An alert whose md5 matches the one last stored under
 * "key_last_weather_alert_push_show" is dropped. Otherwise the alert is saved, three RemoteViews
 * layouts are filled, and the notification is posted under id 10006 on the main dispatcher.
 */
package push.weather

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.weather.data.WeatherAlert
import com.tencent.mmkv.MMKV
import localnews.api.UserCenter
import app.support.Analytics
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.KeyValueStore
import app.support.NightModeHelper
import app.support.NotificationSoundHelper
import app.support.dpToPx
import stringitems.WeatherRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.city.CityLocator
import notification.PushNotificationBuilder
import service.notification.NotificationShownReporter
import app.language.LanguageManager
import kotlin.random.Random

/**
 * Keeps no state of its own; lastPushTime lives on the presenter, so it lasts between runs only as
 * long as that presenter object does.
 */
class WeatherAlertPushWork(private val presenter: PushPresentWeather) {
    /**
     * Returns true only when a notification was posted. It returns false when there is no alert,
     * when the alert repeats the last one pushed, or when anything other than cancellation is
     * thrown.
     */
    suspend fun run(): Boolean {
        try {
            // Zero means no window is set yet. Random.nextLong excludes its upper bound, so the
            // value lies in [18,000,000, 21,600,000) ms.
            if (presenter.lastPushTime == 0L) {
                // 5-6小时
                presenter.lastPushTime = Random.nextLong(1000L * 60 * 60 * 5, 1000L * 60 * 60 * 6)
            }
            // Read before the fetch so that a change made by fetchWeatherAlert can be detected
            // afterwards.
            val startTime = WeatherRepository.getAlertTimeMillis()
            DateFormatter.formatDateTime(startTime)

            val nowTime = System.currentTimeMillis()
            DateFormatter.formatDateTime(nowTime)
            System.currentTimeMillis()
            WeatherRepository.getAlertTimeMillis()

            // 灾害检测
            val fetchWeatherAlert = WeatherRepository.fetchWeatherAlert(presenter.lastPushTime)

            // 下次弹窗时间设为空
            if (startTime != WeatherRepository.getAlertTimeMillis()) {
                DateFormatter.formatDateTime(startTime)
                DateFormatter.formatDateTime(WeatherRepository.getAlertTimeMillis())
                // A changed alert time clears the window, so the next run draws a fresh 5–6 hour
                // value. This happens before the null check, so it also applies when the fetch
                // found nothing.
                presenter.lastPushTime = 0L
            }
            if (fetchWeatherAlert == null) return false

            // 同一个灾害推送了多次
            val lastPushAlert = try {
                var json = ""
                try {
                    // A failure reading MMKV or parsing the JSON leaves lastPushAlert null, so the
                    // fetched alert is treated as new.
                    val value = MMKV.defaultMMKV().decodeString("key_last_weather_alert_push_show")
                    if (value != null) {
                        json = value
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                GsonProvider.getGson().fromJson(json, WeatherAlert::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            // Only md5 is compared. When it matches, nothing is saved, cancelled or shown.
            if (lastPushAlert != null && lastPushAlert.md5 == fetchWeatherAlert.md5) return false
            // 保存本次推送状态
            withContext(Dispatchers.Main) {
                // The time and the alert are written before the notification is built. If a later
                // step throws, this alert still counts as pushed and the md5 check suppresses it
                // next run.
                val pushTime = System.currentTimeMillis()
                KeyValueStore.putLong("last_weather_push_show_time", pushTime)
                KeyValueStore.putObject("key_last_weather_alert_push_show", fetchWeatherAlert)


                val manager = NotificationManagerCompat.from(NewsApplication.INSTANCE)
                // Removes any earlier alert that used id 10006, since notify below reuses the same
                // id and only one such alert is on screen.
                manager.cancel(10006)
                with(PushNotificationBuilder) {
                    val context = NewsApplication.INSTANCE
                    val cityName = CityLocator.getCityName()

                    // Compact layout. For language codes "jp", "kr", "in" and "hi", text sizes are
                    // set in pixels converted from dp: 15 dp for the detail and 12 dp for the
                    // city.
                    val smallRemoteViews = RemoteViews(
                        context.packageName,
                        R.layout.layout_weather_extreme_notification_64
                    ).apply {
                        setTextViewText(R.id.tv_weather_detail, fetchWeatherAlert.desc)
                        setTextViewText(R.id.tv_city, "$cityName, KR")

                        val language = LanguageManager.currentLanguage
                        if (language == "jp"
                            || language == "kr" || language == "in" || language == "hi"
                        ) {
                            setTextViewTextSize(R.id.tv_weather_detail, TypedValue.COMPLEX_UNIT_PX, 15.dpToPx().toFloat())
                            setTextViewTextSize(R.id.tv_city, TypedValue.COMPLEX_UNIT_PX, 12.dpToPx().toFloat())
                        }
                    }
                    // Expanded layout; both branches below use it as the big content view.
                    val bigRemoteViews = RemoteViews(
                        context.packageName,
                        R.layout.layout_weather_extreme_notification_77
                    ).apply {
                        setTextViewText(R.id.tv_weather_detail, fetchWeatherAlert.desc)
                        setTextViewText(R.id.tv_city, "$cityName, KR")
                    }
                    var bigFullRemoteViews: RemoteViews? = null
                    // On Android 12 (S) and later, a third layout becomes both the collapsed and
                    // the heads-up view. It uses smaller sizes for the same languages: 12 dp and
                    // 10 dp.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        bigFullRemoteViews = RemoteViews(
                            context.packageName,
                            R.layout.layout_weather_extreme_notification_48
                        ).apply {
                            setTextViewText(R.id.tv_weather_detail, fetchWeatherAlert.desc)
                            setTextViewText(R.id.tv_city, "$cityName, KR")

                            val language = LanguageManager.currentLanguage
                            if (language == "jp" || language == "kr" || language == "in" || language == "hi") {
                                setTextViewTextSize(R.id.tv_weather_detail, TypedValue.COMPLEX_UNIT_PX, 12.dpToPx().toFloat())
                                setTextViewTextSize(R.id.tv_city, TypedValue.COMPLEX_UNIT_PX, 10.dpToPx().toFloat())
                            }
                        }

                    }
                    // 夜间模式下调整小视图的文字颜色
                    if (NightModeHelper.isNightMode()) {
                        // Night mode recolours only the detail text of the compact view; the other
                        // two layouts keep their own colours.
                        smallRemoteViews.setTextColor(R.id.tv_weather_detail, NightModeHelper.getConfig(context).textColor)
                    }

                    val channelId = "extreme_weather_push"
                    val channelName = "Extreme Weather Push"
                    // A null user counts as not muted; only isMute equal to 1 mutes the channel.
                    val isMute = (UserCenter.getUser()?.isMute == 1)
                    // The channel must exist with this id before the builder refers to it; it is
                    // created with IMPORTANCE_HIGH.
                    NotificationSoundHelper.createChannel(
                        context, channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH, isMute
                    )
                    val builder = NotificationCompat.Builder(
                        NewsApplication.INSTANCE,
                        channelId
                    )
                    with(builder) {
                        setSmallIcon(R.drawable.ic_notice)
                        setColor(context.getColor(R.color.c5))
                        if (NotificationSoundHelper.isSoundEnabled()) {
                            setSilent(true)
                        }
                        setAutoCancel(true)
                        setDefaults(Notification.DEFAULT_ALL)

                        // The group key includes the current millis, so each push gets its own
                        // group and is not bundled with earlier ones.
                        setGroup("push_${System.currentTimeMillis()}")
                        // bigFullRemoteViews is set only on S and later, so both conditions agree.
                        // Older versions show the compact view when collapsed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bigFullRemoteViews != null) {
                            setCustomHeadsUpContentView(bigFullRemoteViews)
                            setCustomContentView(bigFullRemoteViews)
                            setCustomBigContentView(bigRemoteViews)
                        } else {
                            setCustomContentView(smallRemoteViews)
                            setCustomBigContentView(bigRemoteViews)
                        }
                        setContentText(fetchWeatherAlert.desc)
                        val intent = MainActivity.createIntent(6, null, "BadWeather_Local")
                        // From Android 12 a PendingIntent must state its mutability.
                        // FLAG_UPDATE_CURRENT makes request code 30006 replace the extras of any
                        // earlier intent with the same code.
                        val intentFlags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or
                                PendingIntent.FLAG_UPDATE_CURRENT
                        // If creation throws, null is passed to setContentIntent and the
                        // notification still posts without a tap action.
                        val pendingIntent = try {
                            PendingIntent.getActivity(context, 30006, intent, intentFlags)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }

                        setContentIntent(pendingIntent)
                    }
                    val notification = builder.build()
                    // Reported before notify, so a report is made even if posting then fails.
                    NotificationShownReporter.report()
                    manager.notify(10006, notification)
                }

                // 检测：23:00-07:00 之外的时段
                val lastReceiverTime = DateFormatter.getSecondsSinceMidnight()
                // Times are seconds since midnight. 23:00–24:00 is 82,800 to 86,399 and
                // 00:00–07:00 is 0 to 25,199. At 08:00 (28,800) neither range matches, so the
                // block below runs.
                val activeTimeNoon = lastReceiverTime in (23 * 3600L) until (24 * 3600L)
                val activeTimeAfter = lastReceiverTime in 0L until (7 * 3600L)
                if (!(activeTimeNoon || activeTimeAfter)) {
                    val application = NewsApplication
                    if (DeviceHelper.hasPermission(application.INSTANCE)) {
                        DeviceHelper.requestPermission(application.INSTANCE)
                    }
                }
                // 上报事件
                Analytics.logEvent(
                    "Sum_Push_Show", "Function",
                    "BadWeather_Local"
                )
            }
            // Reached only after the main-dispatcher block has finished, including notify and the
            // analytics event.
            return true
        } catch (e: Throwable) {
            // Rethrowing cancellation lets the calling coroutine stop normally. Every other
            // Throwable, errors included, is printed and turned into false.
            if (e is CancellationException) throw e
            e.printStackTrace()
            return false
        }
    }
}
