/*
 * One custom layout serves as both the collapsed and the expanded view, filled from the current
 * city and info. A channel is then picked from the config and the user's mute flag. The
 * notification is made silent in do-not-disturb hours, and a delete intent is added when AC is on
 * for the config. The plain title and text repeat the weather description and the temperature
 * range.
 */
package push.weather

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.city.CityLocator
import app.notification.PushIntentFactory
import app.support.AcStateHelper
import app.support.DateFormatter
import app.support.NotificationSoundHelper
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import localnews.api.UserCenter
import notification.PushNotificationBuilder

/**
 * Today's weather notification: now, then the next three entries of list. Channel and quiet hours
 * follow the same rules as the forecast push.
 */
fun PushNotificationBuilder.buildNotification(
    context: Context,
    info: WeatherInfo,
    list: List<WeatherInfo>,
    config: PushConfig
): Notification {
    val views = RemoteViews(context.packageName, R.layout.layout_weather_present_notification_48).apply {
        setTextViewText(R.id.tv_location, CityLocator.currentCityName())
        setTextViewText(R.id.tv_weather_desc, info.weather?.getMainDesc(context) ?: "")
        setTextViewText(R.id.tv_weather_detail, info.main?.rangTempDes ?: "")
        setTextViewText(R.id.tv_temperature, info.main?.tempDes)
        setTextViewText(R.id.unit, WeatherConst.unit)
        setImageViewResource(R.id.img_temperature, info.resId)
        setTextViewText(R.id.tv_present_time, context.getString(R.string.App_Date_Now))
        setTextViewText(R.id.tv_present_temperature, info.tempStr)
        val slots = arrayOf(
            intArrayOf(R.id.tv_time_next1, R.id.tv_next1_temperature),
            intArrayOf(R.id.tv_time_next2, R.id.tv_next2_temperature),
            intArrayOf(R.id.tv_time_next3, R.id.tv_next3_temperature),
        )
        // Entry 0 of list is skipped, so rows 1 to 3 show entries 1, 2 and 3. A list of two
        // entries leaves rows 2 and 3 blank.
        slots.forEachIndexed { i, ids ->
            val item = list.getOrNull(i + 1)
            setTextViewText(ids[0], item?.hourForPush ?: "")
            setTextViewText(ids[1], item?.tempStr ?: "")
        }
    }
    // A channel named by the config and present on the device is used as given. Otherwise the
    // flags choose: for example, needSound 1 with needVibrate 0 picks the sound-only channel, and
    // any pair not matched stays on sound and vibration.
    val channelId = if (hasConfigChannel(config)) {
        NotificationSoundHelper.getChannelId(config)
    } else {
        var id = "notification_sound_vibration"
        if (config.needSound == 1 && config.needVibrate == 0) id = "notification_sound_only"
        if (config.needSound == 0 && config.needVibrate == 1) id = "notification_vibration_only"
        if (config.needSound == 0 && config.needVibrate == 0) id = "notification_mute"
        // A muted user overrides the flags, but only on this fallback path, not when the config's
        // own channel is used.
        if (UserCenter.getUser()?.isMute == 1) "notification_mute" else id
    }
    // The group key carries the current millisecond, so pushes built at different moments land in
    // separate groups.
    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.ic_notice)
        .setColor(context.getColor(R.color.c5))
        .setAutoCancel(true)
        .setGroup("push_" + System.currentTimeMillis())
        .setCustomContentView(views)
        .setCustomBigContentView(views)
        .setContentTitle(info.weather?.getMainDesc(context) ?: "")
        .setContentText(info.main?.rangTempDes ?: "")
        .setContentIntent(PushIntentFactory.buildContentIntent(context, config.pushType, "Weather_Today_Local"))
    // Do-not-disturb hours, 23:00 to 07:00: posted silently.
    val second = DateFormatter.secondOfDay()
    if (UserCenter.getUser()?.isDNDMode == 1 && (second in 82800L until 86400L || second in 0L until 25200L)) {
        builder.setSilent(true)
    }
    // The delete intent is set only when AcStateHelper reports on and the config's useAc is 1;
    // dismissing the notification then fires it.
    if (AcStateHelper.isAcOn(context) && config.useAc == 1) {
        builder.setDeleteIntent(PushIntentFactory.buildAcIntent(context, 2, false, ""))
    }
    return builder.build()
}
