package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.telrenia.android.localnews.AdManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import app.support.AppDispatchers
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.Analytics
import check.PushGuard
import repository.newsdb.NewsRepository
import stringitems.PushLimiter
import app.push.SettingsStore
import app.pushnotice.PushHotNew
import app.push.notify.PushConfigShowTask
import push.weather.PushPresentWeather
import service.notification.NotificationShownReporter
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.concurrent.LinkedBlockingQueue

// Shows FCM pushes after checking their display rules, show interval and expiry.
class PushNotifyTask {
    /**
     * Reset to false at the start of every processPushes run.
     */
    var pushing: Boolean = false

    val newsCache: PushLimiter = PushLimiter()
    val pushRepository: NewsRepository = NewsRepository.instance
    val configStore: SettingsStore = SettingsStore.instance
    var configRepository: PushPresentWeather = PushPresentWeather()
    var notifyHelper: PushHotNew = PushHotNew()
    /**
     * Bounded to 100 entries, so an offer to a full queue fails instead of growing it.
     */
    var pendingPushes: LinkedBlockingQueue<FcmPush> = LinkedBlockingQueue(100)

    companion object {
        init {
            LinkedHashMap<Any, Any>()
        }

        @JvmField
        val instance: PushNotifyTask = PushNotifyTask()

        @JvmStatic
        fun launchPushList(
            instance: PushNotifyTask,
            list: List<FcmPush>
        ) {
            // An empty list launches no coroutine at all.
            if (list.isNotEmpty()) {
                AppDispatchers.appScope.launch {
                    // Runs on the shared instance in the app scope, with type 0 passed down to
                    // recordPushShown.
                    processPushes(PushNotifyTask.instance, list, 0)
                }
            }
        }

        @JvmStatic
        suspend fun showConfigPush(
            instance: PushNotifyTask,
            config: PushConfig,
            type: Int
        ) {
            DeviceHelper.refresh()
            // On API levels above 32 the enabled check is skipped and the config push is always
            // attempted.
            if (Build.VERSION.SDK_INT > 32 || (NewsApplication.INSTANCE.applicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
            ) {
                // A langscapeDisplay of 0 allows the push only while the app is in portrait.
                val supportPortrait = config.langscapeDisplay != 0 || NewsApplication.isPortrait
                // A receptionDisplay of 0 allows the push only while the app is not in the
                // foreground.
                val supportLandscape = config.receptionDisplay != 0 || !NewsApplication.isAppForeground
                if (supportPortrait && supportLandscape) {
                    instance.configStore.requestPush(
                        type,
                        PushConfigShowTask(
                            instance,
                            config,
                            type
                        )
                    )
                } else {
                    // When either display rule blocks the push, it is handed to launchShowTask
                    // with its screenStatus and 3 instead of being dropped.
                    instance.launchShowTask(config.screenStatus, 3)
                }
            }
        }

        @JvmStatic
        suspend fun processPushes(
            instance: PushNotifyTask,
            pushes: List<FcmPush>,
            type: Int
        ) {
            val notificationManager =
                NewsApplication.INSTANCE.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Disabled notifications or a PushGuard skip end the run before any push is looked at
            // or reported.
            if (!notificationManager.areNotificationsEnabled()) {
                return
            }
            if (PushGuard.shouldSkip(NewsApplication.INSTANCE)) {
                return
            }
            NotificationShownReporter.refresh()

            // Taken once per run, so every push in the list is compared against the same day.
            val todayTimestamp = DateFormatter.formatDate(System.currentTimeMillis())
            instance.pushing = false
            for (push in pushes) {
                var skipShowInterval = false
                val pushTypeLabel = instance.getPushTypeLabel(push.group.toInt(), push.noticeType)
                // showExpire is in minutes and serves as the minimum gap since the last shown push
                // of the same screen status, e.g. 30 gives 1,800,000 ms.
                val realExpire = push.showExpire * 60 * 1000
                val currentTimeMillis = System.currentTimeMillis()
                // Types 5, 6 and 7 with useAc set skip the minimum interval since the last shown push
                if (push.noticeType == "5" || push.noticeType == "6" || push.noticeType == "7") {
                    val pushConfig = push.pushConfigFromJson
                    if (pushConfig != null && pushConfig.useAc == 1) {
                        skipShowInterval = true
                    }
                }
                if (!skipShowInterval) {
                    // Each screen status has its own last-show key: 4 for unlock, 3 for bright,
                    // anything else for FCM.
                    when (push.screenStatus) {
                        4 -> {
                            val lastShowTime = try {
                                // A missing key decodes as 0, and a read failure also falls back
                                // to 0, so the gap counts as elapsed and the push goes on.
                                MMKV.defaultMMKV().decodeLong("key_unlock_push_last_show_time")
                            } catch (e: Exception) {
                                e.toString()
                                0L
                            }
                            if (currentTimeMillis - lastShowTime < realExpire) {
                                // This is a return, not a continue: once one push is inside its
                                // interval, the rest of the list is left unprocessed too.
                                return
                            }
                        }
                        3 -> {
                            val lastShowTime = try {
                                MMKV.defaultMMKV().decodeLong("key_bright_push_last_show_time")
                            } catch (e: Exception) {
                                e.toString()
                                0L
                            }
                            if (currentTimeMillis - lastShowTime < realExpire) {
                                return
                            }
                        }
                        else -> {
                            val lastShowTime = try {
                                MMKV.defaultMMKV().decodeLong("key_fcm_push_last_show_time")
                            } catch (e: Exception) {
                                e.toString()
                                0L
                            }
                            if (currentTimeMillis - lastShowTime < realExpire) {
                                return
                            }
                        }
                    }
                }
                if (instance.isCountedNoticeType(push)) {
                    // With a pushDateMode of 1, a push from another day is reported and skipped.
                    // This is the only failed check in this branch that moves on to the next push;
                    // the checks below end the whole run.
                    val showCount = NewsApplication.pushDateMode
                    if (showCount == 1 && todayTimestamp != DateFormatter.formatDayKey(push.timestamp)) {
                        Analytics.logEvent(
                            "Sum_FcmPush_ShowFail",
                            "Type", pushTypeLabel,
                            "PushID", push.pushId,
                            "Code", "${NotificationShownReporter.CODE_DATE_MISMATCH}"
                        )
                        NotificationShownReporter.report(push.pushId)
                        continue
                    }
                    val pushConfig = push.pushConfigFromJson
                    // A push with receptionDisplay 0 is blocked only while an ad is showing. In
                    // that case it is logged but not reported.
                    if (pushConfig != null && pushConfig.receptionDisplay == 0) {
                        if (AdManager.isAdShowing) {
                            Analytics.logEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", pushTypeLabel,
                                "PushID", push.pushId,
                                "Code", "${NotificationShownReporter.CODE_RECEPTION_HIDDEN}"
                            )
                            return
                        }
                    }
                    // Landscape-hidden pushes are logged and end the run when the app is not in
                    // portrait.
                    if (pushConfig != null && pushConfig.langscapeDisplay == 0 && !NewsApplication.isPortrait) {
                        Analytics.logEvent(
                            "Sum_FcmPush_ShowFail",
                            "Type", pushTypeLabel,
                            "PushID", push.pushId,
                            "Code", "${NotificationShownReporter.CODE_LANDSCAPE_HIDDEN}"
                        )
                        return
                    }
                    // pushValidTime is measured from the push's own timestamp. An older push is
                    // logged as expired but not reported.
                    if (System.currentTimeMillis() - push.timestamp > NewsApplication.pushValidTime) {
                        Analytics.logEvent(
                            "Sum_FcmPush_ShowFail",
                            "Type", pushTypeLabel,
                            "PushID", push.pushId,
                            "Code", "${NotificationShownReporter.CODE_EXPIRED}"
                        )
                        return
                    }
                    val pushConfigFromJson = push.pushConfigFromJson
                    // With no parsed config, the push is neither shown nor reported.
                    if (pushConfigFromJson != null) {
                        if (instance.isWithinTimeRange(
                                pushConfigFromJson.startTime,
                                pushConfigFromJson.endTime
                            )
                        ) {
                            instance.recordPushShown(push, type)
                        } else {
                            // A push outside its start and end time is reported without being
                            // shown.
                            NotificationShownReporter.report(push.pushId)
                        }
                    }
                } else {
                    // Non-counted types must always fall on today's day key, whatever pushDateMode
                    // is.
                    if (todayTimestamp == DateFormatter.formatDayKey(push.timestamp)) {
                        val pushConfig = push.pushConfigFromJson
                        if (pushConfig != null && pushConfig.receptionDisplay == 0) {
                            if (AdManager.isAdShowing) {
                                Analytics.logEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", pushTypeLabel,
                                    "PushID", push.pushId,
                                    "Code", "${NotificationShownReporter.CODE_RECEPTION_HIDDEN}"
                                )
                                return
                            }
                        }
                        if (pushConfig != null && pushConfig.langscapeDisplay == 0 && !NewsApplication.isPortrait) {
                            Analytics.logEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", pushTypeLabel,
                                "PushID", push.pushId,
                                "Code", "${NotificationShownReporter.CODE_LANDSCAPE_HIDDEN}"
                            )
                            return
                        }
                        // Notice types not listed here pass every check but are neither shown nor
                        // reported.
                        when (push.noticeType) {
                            "30" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    if (instance.isWithinTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        )
                                    ) {
                                        PushPresentWeather.instance.showWeatherPush(push)
                                    } else {
                                        NotificationShownReporter.report(push.pushId)
                                    }
                                }
                            }
                            "31" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    val pushPresentWeather = PushPresentWeather.instance
                                    // Type 31 checks its window with PushPresentWeather's own
                                    // range check rather than this task's.
                                    if (pushPresentWeather.isWithinTimeRange(pushConfigFromJson.startTime, pushConfigFromJson.endTime)) {
                                        pushPresentWeather.showWeatherAlertPush(push)
                                    } else {
                                        NotificationShownReporter.report(push.pushId)
                                    }
                                }
                            }
                            "18" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    if (instance.isWithinTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        )
                                    ) {
                                        // Types 18 and 5 both show a morning paper and differ only
                                        // in the analytics label. Types 19 and 6 pair the same way
                                        // for evening news.
                                        instance.pushFcmMorningPaper(
                                            push,
                                            "ListenNews_MorningPaper"
                                        )
                                    } else {
                                        NotificationShownReporter.report(push.pushId)
                                    }
                                }
                            }
                            "19" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    if (instance.isWithinTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        )
                                    ) {
                                        instance.pushFcmEveningNews(
                                            push,
                                            "ListenNews_Topnews"
                                        )
                                    } else {
                                        NotificationShownReporter.report(push.pushId)
                                    }
                                }
                            }
                            "5" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    when {
                                        instance.isWithinTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        ) -> {
                                            instance.pushFcmMorningPaper(
                                                push,
                                                "MorningPaper"
                                            )
                                        }
                                        else -> {
                                            NotificationShownReporter.report(push.pushId)
                                        }
                                    }
                                }
                            }
                            "6" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    when {
                                        instance.isWithinTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        ) -> {
                                            instance.pushFcmEveningNews(
                                                push,
                                                "Topnews"
                                            )
                                        }
                                        else -> {
                                            NotificationShownReporter.report(push.pushId)
                                        }
                                    }
                                }
                            }
                            "7" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    when {
                                        instance.isWithinTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        ) -> {
                                            instance.pushFcmNews(push)
                                        }
                                        else -> {
                                            NotificationShownReporter.report(push.pushId)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Pushes from another day are logged as a date mismatch and reported, and
                        // the loop goes on to the next push.
                        Analytics.logEvent(
                            "Sum_FcmPush_ShowFail",
                            "Type", pushTypeLabel,
                            "PushID", push.pushId,
                            "Code", "${NotificationShownReporter.CODE_DATE_MISMATCH}"
                        )
                        NotificationShownReporter.report(push.pushId)
                    }
                }
            }
        }
    }
}
