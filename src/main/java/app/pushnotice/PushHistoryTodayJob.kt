/*
 * Shows a "history today" push notification and records what follows from it. After reporting the
 * display, it stores last-shown times in MMKV when useAc is 0. It then saves the config, posts the
 * notification, and records the time and dashed date. Next it tracks analytics, may reload ads or
 * light the screen, and saves the news to history. Any failure after the null check is swallowed.
 */
package app.pushnotice

import android.app.Notification
import androidx.core.app.NotificationManagerCompat
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import app.support.KeyValueStore
import app.support.Analytics
import app.support.DateFormatter
import app.support.DeviceHelper
import ad.AdHelper
import repository.newsdb.NewsRepository
import service.notification.NotificationShownReporter

internal class PushHistoryTodayJob(
    private val notification: Notification?,
    private val config: PushConfig,
    private val notificationManager: NotificationManagerCompat,
    private val source: String,
    private val news: News
) {
    suspend fun run() {
        // A null notification means nothing is shown or recorded.
        notification ?: return
        try {
            NotificationShownReporter.report()
            val timeMillis = System.currentTimeMillis()
            // Per-state times are written only when useAc is 0: screenStatus 3 writes the
            // bright-screen key, 4 writes the unlock key, and other values write neither.
            if (config.useAc == 0) {
                DateFormatter.formatDateTime(timeMillis)
                try {
                    MMKV.defaultMMKV().encode("last_normal_push_show_time", timeMillis)
                } catch (e: Exception) {
                    e.toString()
                }
                when (config.screenStatus) {
                    3 -> {
                        DateFormatter.formatDateTime(timeMillis)
                        try {
                            MMKV.defaultMMKV().encode("last_bright_screen_push_show_time", timeMillis)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    4 -> {
                        DateFormatter.formatDateTime(timeMillis)
                        try {
                            MMKV.defaultMMKV().encode("last_unlock_push_show_time", timeMillis)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                }
            }
            KeyValueStore.putObject("key_daily_paper_config", config)
            // The fixed id 10008 means a newer history-today notification replaces the one before
            // it.
            notificationManager.notify(10008, notification)
            KeyValueStore.putLong("key_last_push_history_today_time", timeMillis)
            KeyValueStore.putString("key_last_push_history_today_date", DateFormatter.formatDateDashed(timeMillis))
            Analytics.track("Sum_Push_Show", "Function", source, "NoticeType", config.pushType.toString())
            if (config.preLoadAds == 1) {
                AdHelper.reloadAds()
            }
            // The screen is lit only when it is off and lightScreen is 1.
            if (DeviceHelper.isScreenOff(NewsApplication.application) && config.lightScreen == 1) {
                DeviceHelper.lightUpScreen(NewsApplication.application)
            }
            // The news is saved to history last, so a failure in any earlier step skips it.
            NewsRepository.instance.saveNewsHistory(news)
        } catch (t: Throwable) {
            t.toString()
        }
    }
}
