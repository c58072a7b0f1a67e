/*
 * Runs after an unlock. For isUserTypeTwo, inside the daily window from checkPushModelStartTime to
 * checkPushModelEndTime in seconds since midnight, it calls onScreenStatusChanged(1). That happens
 * only when enough minutes have passed since the stored FCM show time and no shown push passes
 * filterMediaPush. The minute interval is read once from the stored AppConfig JSON and cached,
 * with -1 meaning not yet loaded. A push or show task with code 4 is then started in every case.
 */
package app.receiver

import service.notification.NotificationShownReporter
import app.support.DateFormatter
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.network.rsp.AppConfig
import com.tencent.mmkv.MMKV

internal suspend fun app.receiver.ScreenOnReceiver.unlockScreenDo() {
    NewsApplication.isUserTypeTwo
    if (NewsApplication.isUserTypeTwo) {
        val startTime = NewsApplication.checkPushModelStartTime
        val endTime = NewsApplication.checkPushModelEndTime
        val secondsOfDay = DateFormatter.getSecondsSinceMidnight()
        // Only inside the configured check window
        if (startTime <= secondsOfDay && secondsOfDay < endTime) {
            val currentTime = System.currentTimeMillis()
            var lastShowTime = 0L
            try {
                // 用上次的展示时间，比对当前时间
                lastShowTime = MMKV.defaultMMKV().decodeLong("key_fcm_push_last_show_time")
            } catch (e: Exception) {
                e.toString()
            }
            // A missing or unreadable show time leaves 0, making duration the whole epoch time,
            // which exceeds any interval.
            val duration = currentTime - lastShowTime
            // Load the interval from the stored app config once
            if (NewsApplication.cachedCheckPushModelInterval == -1) {
                val config: AppConfig? = try {
                    var json = ""
                    try {
                        val stored = MMKV.defaultMMKV().decodeString("key_app_config")
                        if (stored != null) {
                            json = stored
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // A parse exception is caught below and yields a null config.
                    GsonProvider.getGson().fromJson(json, AppConfig::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                // A null config or a null field gives 120 minutes. The cached value is not reread
                // later in this process.
                NewsApplication.cachedCheckPushModelInterval = config?.checkPushModelInterval ?: 120
            }
            // Minutes become milliseconds: for example, 120 * 60 * 1000 = 7,200,000.
            val type_unlock = NewsApplication.cachedCheckPushModelInterval * 60 * 1000
            val showMediaPushList : List<FcmPush> =
                NotificationShownReporter.getShownPushes().filter { v ->
                    PushNotifyTask.instance.filterMediaPush(v)
                }
            // Both the elapsed time and an empty filtered list are required.
            if (duration >= type_unlock && showMediaPushList.isEmpty()) {
                PushNotifyTask.instance.onScreenStatusChanged(1)
            }
        }
    }
    // Runs whether or not the window check above fired.
    if (NewsApplication.isUserTypeOne)
    {
        PushNotifyTask.instance.launchShowTask(4,0)
    }else{
        // 推送
        PushNotifyTask.instance.launchPushTask(4)
    }
}
