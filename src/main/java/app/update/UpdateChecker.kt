/*
 * Gates the once-a-day update check and clears the update notification. shouldCheckUpdate reads
 * the epoch time and dashed date that checkUpdate writes to MMKV, and allows a check only when at
 * least 24 hours have passed, the date differs and the app is in the background.
 * cancelNotification removes notification 10000 posted by checkUpdate.
 */
package app.update

import androidx.core.app.NotificationManagerCompat

import app.support.DateFormatter

import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV

import kotlin.math.abs

object UpdateChecker {

    fun shouldCheckUpdate(): Boolean {
        var shouldCheck = false
        val now = System.currentTimeMillis()
        // A missing or unreadable time reads as 0L, so the gap is huge and a first run passes the
        // time test.
        val lastShowTime = try { MMKV.defaultMMKV().decodeLong("last_check_update_time_show") } catch (e: Exception) { e.toString(); 0L }
        val gap = abs(now - lastShowTime)
        val today = DateFormatter.instance.formatDateDashed(now)
        val lastCheckDay = try { MMKV.defaultMMKV().decodeString("last_check_update_time") ?: "" } catch (e: Exception) { e.toString(); "" }
        // Integer division truncates, so a gap of 23 hours 59 minutes yields 23 and fails.
        if (gap / 1000 / 60 / 60 >= 24) {
            if (today != lastCheckDay) { // not check today yet
                // The check only runs while the app is not in the foreground.
                if (!LocalNewsApp.isForeground) {
                    shouldCheck = true
                }
            }
        }
        return shouldCheck
    }

    fun cancelNotification() {
        try {
            val notificationManagerCompat =
                NotificationManagerCompat.from(NewsApplication.context)
            notificationManagerCompat.cancel(10000)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
