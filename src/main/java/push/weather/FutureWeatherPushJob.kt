/*
 * Builds and posts a weather forecast notification. It shows the current conditions from info and
 * four daily columns from list entries 1 to 4. The layouts are chosen by Android version and
 * device, the channel comes from the push config's sound and vibration flags and the user's mute
 * flag, and the notification is silenced during do-not-disturb hours. Posting then stores the
 * config and show times in KeyValueStore, can reload ads and wake the screen, and reports
 * analytics. TodayWeatherPushJob uses the same notification id, so each job replaces the other's
 * notification.
 */
package push.weather

import localnews.api.UserCenter
import ad.AdHelper
import android.app.Notification
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import app.city.CityLocator
import service.notification.NotificationShownReporter
import app.notification.PushIntentFactory
import notification.PushNotificationBuilder
import app.support.AcStateHelper
import app.support.Analytics
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.KeyValueStore
import app.support.NightModeHelper
import app.support.NotificationSoundHelper

/**
 * Holds one push's inputs. info is the current weather, and list feeds the four daily columns from
 * indices 1 to 4; index 0 is never read.
 */
class FutureWeatherPushJob(
    private val presenter: PushPresentWeather,
    private val info: WeatherInfo,
    private val list: List<WeatherInfo>,
    private val config: PushConfig
) {
    companion object {
        /**
         * The same value appears in TodayWeatherPushJob, so at most one of these weather
         * notifications is visible at once.
         */
        private const val HIGH_PRIORITY_NOTIFY_ID = 10005
    }

    suspend fun push() {
        // Runs before any check, so info is stored as the last shown weather even when the list is
        // too short or building fails and nothing is posted.
        KeyValueStore.putObject("key_last_weather_push_show", info)
        val app = NewsApplication.INSTANCE
        val notificationManager = NotificationManagerCompat.from(app)
        // Removes the notification posted earlier under this id before the new one is built, so a
        // failed build still leaves none showing.
        notificationManager.cancel(HIGH_PRIORITY_NOTIFY_ID)
        val ctx = NewsApplication.INSTANCE
        // run yields the built notification or null. A null skips the whole follow-up block below,
        // including the stored timestamps and the analytics event.
        val notification: Notification? = run {
            // Indices 1 to 4 are read below, so a shorter list posts nothing; any exception
            // inside this try yields null and nothing is posted.
            if (list.size >= 5) {
                try {
                    // Looked up once and reused in all three layouts.
                    val location = CityLocator.currentCityName()
                    // Expanded layout: current icon, date, description, range and temperature,
                    // plus a weekday label, icon and tempStr for each of entries 1 to 4.
                    var contentViewFuture = RemoteViews(
                        app.packageName,
                        R.layout.layout_weather_forecast_notification_new
                    ).apply {
                        setImageViewResource(R.id.img_temperature, info.resId)
                        setTextViewText(R.id.tv_location, location)
                        setTextViewText(R.id.tv_time, DateFormatter.formatMonthDay(ctx, info.currentTime))
                        // The description falls back to an empty string when weather is null.
                        setTextViewText(R.id.tv_weather_desc, info.weather?.getMainDesc(ctx) ?: "")
                        setTextViewText(R.id.tv_weather_detail, info.main?.rangTempDes ?: "")
                        setTextViewText(R.id.tv_temperature, info.main?.tempDes)
                        setTextViewText(R.id.unit, WeatherConst.unit)

                        // The first column, labelled present, shows list[1], not info, so the
                        // current conditions appear only in the header fields.
                        val today = list[1]
                        setTextViewText(R.id.tv_present_time,
                            ctx.getString(today.showWeekDayResId))
                        setImageViewResource(R.id.img_present, today.resId)
                        setTextViewText(R.id.tv_present_temperature, today.tempStr)

                        val tomorrow = list[2]
                        setTextViewText(R.id.tv_time_next1,
                            ctx.getString(tomorrow.showWeekDayResId))
                        setImageViewResource(R.id.img_next1, tomorrow.resId)
                        setTextViewText(R.id.tv_next1_temperature, tomorrow.tempStr)

                        val afterTomorrow = list[3]
                        setTextViewText(R.id.tv_time_next2,
                            ctx.getString(afterTomorrow.showWeekDayResId))
                        setImageViewResource(R.id.img_next2, afterTomorrow.resId)
                        setTextViewText(R.id.tv_next2_temperature, afterTomorrow.tempStr)

                        val fourDay = list[4]
                        setTextViewText(R.id.tv_time_next3,
                            ctx.getString(fourDay.showWeekDayResId))
                        setImageViewResource(R.id.img_next3, fourDay.resId)
                        setTextViewText(R.id.tv_next3_temperature, fourDay.tempStr)
                    }

                    // Compact layout: it drops the date and description and shows separate max and
                    // min temperatures for each day. It is the only layout recoloured for night
                    // mode.
                    var contentView = RemoteViews(
                        app.packageName,
                        R.layout.layout_weather_forecast_notification_64
                    ).apply {
                        setTextViewText(R.id.tv_location, location)
                        setTextViewText(R.id.tv_temperature, info.main?.tempDes)
                        setImageViewResource(R.id.img_temperature, info.resId)

                        val today = list[1]
                        setTextViewText(R.id.tv_present_time,
                            ctx.getString(today.showWeekDayResId))
                        setImageViewResource(R.id.img_present, today.resId)
                        setTextViewText(R.id.tv_present_temperature, today.maxTempStr)
                        setTextViewText(R.id.tv_present_temperature2, today.minTempStr.toString())

                        val tomorrow = list[2]
                        setTextViewText(R.id.tv_time_next1,
                            ctx.getString(tomorrow.showWeekDayResId))
                        setImageViewResource(R.id.img_next1, tomorrow.resId)
                        setTextViewText(R.id.tv_next1_temperature, tomorrow.maxTempStr)
                        setTextViewText(R.id.tv_next1_temperature2, tomorrow.minTempStr.toString())

                        val afterTomorrow = list[3]
                        setTextViewText(R.id.tv_time_next2,
                            ctx.getString(afterTomorrow.showWeekDayResId))
                        setImageViewResource(R.id.img_next2, afterTomorrow.resId)
                        setTextViewText(R.id.tv_next2_temperature, afterTomorrow.maxTempStr)
                        setTextViewText(R.id.tv_next2_temperature2, afterTomorrow.minTempStr.toString())

                        val fourDay = list[4]
                        setTextViewText(R.id.tv_time_next3,
                            ctx.getString(fourDay.showWeekDayResId))
                        setImageViewResource(R.id.img_next3, fourDay.resId)
                        setTextViewText(R.id.tv_next3_temperature, fourDay.maxTempStr)
                        setTextViewText(R.id.tv_next3_temperature2, fourDay.minTempStr.toString())
                        setTextViewText(R.id.unit, WeatherConst.unit)
                    }

                    // The current-only layout is built only on API 31 and above. Below that,
                    // contentViewPresent stays null, and the builder branch further down picks a
                    // body from the other two layouts.
                    val contentViewPresent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val presentView = RemoteViews(
                            app.packageName,
                            R.layout.layout_weather_present_notification_48
                        ).apply {
                            setTextViewText(R.id.tv_location, location)
                            setTextViewText(R.id.tv_weather_desc, info.weather?.getMainDesc(ctx) ?: "")
                            setTextViewText(R.id.tv_weather_detail, info.main?.rangTempDes ?: "")
                            setTextViewText(R.id.tv_temperature, info.main?.tempDes)
                            setImageViewResource(R.id.img_temperature, info.resId)
                            setTextViewText(R.id.unit, WeatherConst.unit)
                        }
                        presentView
                    } else {
                        null
                    }

                    // Night mode recolours only the compact layout's texts. The expanded and
                    // current-only layouts keep the colours from their layout files.
                    val shouldUseNightMode = NightModeHelper.isNightMode()
                    if (shouldUseNightMode) {
                        val nightColorConfig = NightModeHelper.from(ctx)
                        contentView.setTextColor(R.id.tv_location, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_temperature, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.unit, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_present_time, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_present_temperature, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_present_temperature2, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_time_next1, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_next1_temperature, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_next1_temperature2, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_time_next2, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_next2_temperature, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_next2_temperature2, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_time_next3, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_next3_temperature, nightColorConfig.textColor)
                        contentView.setTextColor(R.id.tv_next3_temperature2, nightColorConfig.textColor)
                    }

                    // A channel from the config takes priority. Otherwise the two flags pick one
                    // of four fixed channels: for example, needSound = 1 and needVibrate = 0 gives
                    // notification_sound_only. Values other than 0 or 1 keep
                    // notification_sound_vibration.
                    val channelId = if (PushNotificationBuilder.hasConfigChannel(config)) {
                        NotificationSoundHelper.getChannelId(config)
                    } else {
                        var soundChannel = "notification_sound_vibration"
                        if (config.needSound == 1 && config.needVibrate == 0) {
                            soundChannel = "notification_sound_only"
                        }
                        if (config.needSound == 0 && config.needVibrate == 1) {
                            soundChannel = "notification_vibration_only"
                        }
                        if (config.needSound == 0 && config.needVibrate == 0) {
                            soundChannel = "notification_mute"
                        }
                        val user = UserCenter.user
                        // A user whose isMute is 1 gets the mute channel whatever the flags say,
                        // and with no user the flag choice stands. This override applies only when
                        // the config has no channel of its own.
                        if (user == null || user.isMute != 1) soundChannel else "notification_mute"
                    }
                    val builder = NotificationCompat.Builder(ctx, channelId)
                    builder.setSmallIcon(R.drawable.ic_notice)
                    builder.setColor(ctx.getColor(R.color.c5))
                    // Do-not-disturb hours run from 23:00 to 07:00, counted in seconds of the day
                    val user = UserCenter.user
                    // Example: 23:30 is second 84600, inside the first range, so the push is
                    // silenced. 07:00 is 25200, outside because until excludes its end.
                    val inQuietHours = if (user != null && user.isDNDMode == 1) {
                        val second = DateFormatter.secondOfDay()
                        second in 82800L until 86400L || second in 0L until 25200L
                    } else {
                        false
                    }
                    if (inQuietHours) {
                        // The notification is still posted; only its alerting is suppressed.
                        builder.setSilent(true)
                    }
                    builder.setAutoCancel(true)
                    // A group key built from the current millisecond gives each post its own
                    // group, so successive pushes are not bundled together.
                    builder.setGroup("push_" + System.currentTimeMillis())
                    // On API 31 and above, contentViewPresent is never null. The current-only
                    // layout then serves as both the heads-up and the collapsed view, and the
                    // forecast is the expanded view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && contentViewPresent != null) {
                        builder.setCustomHeadsUpContentView(contentViewPresent)
                        builder.setCustomContentView(contentViewPresent)
                        builder.setCustomBigContentView(contentViewFuture)
                    } else {
                        // Below API 31, devices on API 29 or later that isSpecialDevice does not
                        // flag show the expanded forecast even when collapsed. Older or flagged
                        // devices get the compact layout.
                        val body = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            !DeviceHelper.isSpecialDevice()) {
                            contentViewFuture
                        } else {
                            contentView
                        }
                        builder.setCustomContentView(body)
                        builder.setCustomBigContentView(contentViewFuture)
                    }
                    // Title and text carry the same description, so they appear wherever the
                    // custom views are not used.
                    builder.setContentTitle(info.weather?.getMainDesc(ctx) ?: "")
                    builder.setContentText(info.weather?.getMainDesc(ctx) ?: "")
                    builder.setContentIntent(
                        PushIntentFactory.buildContentIntent(
                            ctx,
                            config.pushType,
                            "Weather_Future_Local"
                        )
                    )
                    // The delete intent is set only when AcStateHelper reports on and the config's
                    // useAc is 1. Swiping the notification away then fires the intent from
                    // buildAcIntent.
                    if (AcStateHelper.isAcOn(ctx) && config.useAc == 1) {
                        builder.setDeleteIntent(
                            PushIntentFactory.buildAcIntent(ctx, 2, false, "")
                        )
                    }
                    val notification = builder.build()
                    val kv = KeyValueStore
                    // These keys are written once the build succeeds but before posting. The
                    // config is stored again after the notify call.
                    kv.putInt("intent_key_ac_push_id", -2)
                    kv.putInt("intent_key_push_id", HIGH_PRIORITY_NOTIFY_ID)
                    kv.putObject("key_daily_paper_config", config)
                    notification
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
        }

        // Runs only for a built notification: report it as shown, post it, then do the bookkeeping
        // below.
        notification?.let {
            NotificationShownReporter.report()
            notificationManager.notify(HIGH_PRIORITY_NOTIFY_ID, it)
            // A single timestamp feeds every stored value, so the date string and the stored times
            // agree.
            val now = System.currentTimeMillis()
            with(KeyValueStore) {
                putObject("key_daily_paper_config", config)
                with(DateFormatter) {
                    // Stores the day string for this push under its own key, separate from the
                    // today-weather job's key.
                    putString("last_future_weather_push_show_date", formatDateDashed(now))
                    formatDateTime(now)
                    putLong("last_normal_push_show_time", now)
                    // screenStatus 3 and 4 each update one extra timestamp. Any other value
                    // updates only the normal push time.
                    when (config.screenStatus) {
                        3 -> {
                            formatDateTime(now)
                            putLong("last_bright_screen_push_show_time", now)
                        }
                        4 -> {
                            formatDateTime(now)
                            putLong("last_unlock_push_show_time", now)
                        }
                    }
                }
            }

            // Ads are reloaded only when preLoadAds is exactly 1.
            if (config.preLoadAds == 1) {
                AdHelper.reloadAds()
            }

            // The screen is woken only when it is off and lightScreen is 1.
            if (DeviceHelper.isScreenOff(NewsApplication.INSTANCE) && config.lightScreen == 1) {
                DeviceHelper.wakeUpScreen(NewsApplication.INSTANCE)
            }
            Analytics.reportEvent(
                "Sum_Push_Show", "Function", "Weather_Future_Local",
                "NoticeType", config.pushType.toString())
            Unit
        }
    }
}
