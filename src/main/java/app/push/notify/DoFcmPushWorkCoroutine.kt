/*
 * Chooses which stored pushes to show as notifications for a screen state and hands them to
 * PushNotifyTask.processPushes. The function returns early when the app's notifications are
 * disabled, then fills NewsApplication.unlockPushShowCount from the saved app config if needed. It
 * loads the pushes for the given screenStatus and keeps those that pass filterMediaPush. With a
 * count of 0, every loaded push is processed. Otherwise it deletes pushes from earlier days, sets
 * aside one push per prioritized notice type and fills a capped list with the rest. When nothing
 * is selected, a one-off push may be shown if an hour has passed since the last one.
 */
package app.push.notify

import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.network.rsp.AppConfig
import com.tencent.mmkv.MMKV
import app.support.DateFormatter
import service.notification.NotificationShownReporter

suspend fun PushNotifyTask.doFcmPushWork(
    screenStatus: Int,
    checkLastShown: Boolean,
    push: FcmPush? = null
) {
    val notificationManager =
        NewsApplication.INSTANCE.applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    if (notificationManager.areNotificationsEnabled().not()) {
        return
    }
    // -1 means not yet loaded. A missing, unreadable or unparsable config falls back to 0, so
    // later calls skip this lookup unless the value is set to -1 again.
    if (NewsApplication.unlockPushShowCount == -1) {
        val config = try {
            var configStr = ""
            try {
                val value = MMKV.defaultMMKV().decodeString("key_app_config")
                if (value != null) {
                    configStr = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            // Gson returns null for an empty configStr, which also leads to a count of 0.
            GsonProvider.getGson().fromJson(configStr, AppConfig::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        NewsApplication.unlockPushShowCount = config?.unlockPushShowCount ?: 0
    }
    val unlockPushShowCount = NewsApplication.unlockPushShowCount

    val currentTimeMillis = System.currentTimeMillis()
    val currentDate = DateFormatter.getDateString(currentTimeMillis)

    // Any screenStatus outside 1 to 5 yields no pushes.
    val pushes = when (screenStatus) {
        1 -> NotificationShownReporter.getUnlockPushes()
        2 -> NotificationShownReporter.getForegroundPushes()
        3 -> NotificationShownReporter.getBackgroundPushes()
        4 -> NotificationShownReporter.getScreenPushes()
        5 -> NotificationShownReporter.getNetworkPushes()
        else -> emptyList<FcmPush>()
    }.filter { filterMediaPush(it) }.toMutableList()

    // With a count of 0, the filtered pushes are processed as loaded: there is no date pruning, no
    // per-type selection, and screenStatus is not set on them here.
    if (unlockPushShowCount == 0) {
        PushNotifyTask.processPushes(this, pushes, screenStatus)
    } else {
        val resultList = ArrayList<FcmPush>()
        var type30Push: FcmPush? = null
        var type31Push: FcmPush? = null
        var type18Or5Push: FcmPush? = null
        var type19Or6Push: FcmPush? = null
        var type7Push: FcmPush? = null
        var type10Push: FcmPush? = null
        var type9Push: FcmPush? = null
        var type3Push: FcmPush? = null
        var type15Push: FcmPush? = null
        var type16Push: FcmPush? = null
        var type17Push: FcmPush? = null

        for (pushData in pushes) {
            val pushDate = DateFormatter.getTimestampDateString(pushData.timestamp)
            if (currentDate != pushDate) {
                // Pushes that are not from today are removed
                NotificationShownReporter.deletePush(pushData.pushId)
            } else {
                // Only the first today-dated push of each listed type is set aside, except type
                // 16, where the last one wins. Later duplicates of the other types, and all
                // unlisted types, fall to else and fill resultList up to unlockPushShowCount.
                when {
                    (pushData.noticeType == "30" && type30Push == null) -> {
                        type30Push = pushData
                    }
                    (pushData.noticeType == "31" && type31Push == null) -> {
                        type31Push = pushData
                    }
                    ((pushData.noticeType == "18" || pushData.noticeType == "5")
                            && type18Or5Push == null) -> {
                        type18Or5Push = pushData
                    }
                    ((pushData.noticeType == "19" || pushData.noticeType == "6")
                            && type19Or6Push == null) -> {
                        type19Or6Push = pushData
                    }
                    (pushData.noticeType == "7" && type7Push == null) -> {
                        type7Push = pushData
                    }
                    (pushData.noticeType == "10" && type10Push == null) -> {
                        type10Push = pushData
                    }
                    (pushData.noticeType == "9" && type9Push == null) -> {
                        type9Push = pushData
                    }
                    (pushData.noticeType == "3" && type3Push == null) -> {
                        type3Push = pushData
                    }
                    (pushData.noticeType == "15" && type15Push == null) -> {
                        type15Push = pushData
                    }
                    (pushData.noticeType == "16") -> {
                        type16Push = pushData
                    }
                    (pushData.noticeType == "17" && type17Push == null) -> {
                        type17Push = pushData
                    }
                    else -> {
                        if (resultList.size < unlockPushShowCount) {
                            resultList.add(pushData)
                        }
                    }
                }
            }
        }
        // Each one is put at the head in turn, so the last entry ends up first
        val prioritySet = listOf(
            type3Push,
            type9Push,
            type10Push,
            type16Push,
            type17Push,
            type15Push,
            type30Push,
            type31Push,
            type18Or5Push,
            type19Or6Push,
            type7Push
        )
        // Each prioritized push evicts the tail when the list is full, then goes to the head.
        // Example with count 2, resultList [A, B], and a type 3 and a type 7 push: type 3 gives
        // [type3, A], then type 7 gives [type7, type3]. Entries earlier in prioritySet can
        // therefore be pushed out by later ones.
        prioritySet.forEach {
            if (it != null) {
                if (resultList.size >= unlockPushShowCount) {
                    resultList.removeAt(resultList.size - 1)
                }
                resultList.add(0, it)
            }
        }
        // screenStatus is stamped on the pushes only on this path.
        if (resultList.isNotEmpty()) {
            resultList.forEach { it.screenStatus = screenStatus }
            PushNotifyTask.processPushes(this, resultList, screenStatus)
        } else {
            if (checkLastShown) {
                val startCache = NewsApplication.bootTimeMillis
                val pushStartCache = NewsApplication.pushStartCache
                val nowMillis = System.currentTimeMillis()
                val lastShownTime = try {
                    val lastShownTime =
                        MMKV.defaultMMKV().decodeLong("key_fcm_push_last_show_time")
                    lastShownTime
                } catch (e: Exception) {
                    e.toString()
                    0L
                }
                // 3600000 ms is one hour. A failed read gives 0, so the hour check passes. The
                // push is then shown only while the time of day lies in [bootTimeMillis,
                // pushStartCache).
                if (nowMillis - lastShownTime >= 3600000L) {
                    val currentTimeOfDayMillis = DateFormatter.currentTimeOfDay()
                    if (startCache <= currentTimeOfDayMillis && currentTimeOfDayMillis < pushStartCache) {
                        showFcmPushOnce()
                    }
                }
            }
        }
    }
    // The incoming push is recorded after selection, so it is not part of this call's choice
    // unless it was already stored. The early return for disabled notifications skips this step.
    push?.let { NotificationShownReporter.recordPush(it) }
}
