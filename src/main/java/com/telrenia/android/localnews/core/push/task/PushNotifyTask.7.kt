package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.tencent.mmkv.MMKV
import app.support.Analytics
import app.support.DateFormatter
import app.pushnotice.PushHotNew
import app.push.SettingsStore
import repository.newsdb.NewsRepository
import service.notification.NotificationShownReporter
import stringitems.PushLimiter
import java.util.concurrent.LinkedBlockingQueue

// Checks the notification permission, the push config and the allowed time window
// before handing a morning paper, listen-news morning paper or night paper push
// over to be shown.
class PushNotifyTask private constructor() {

    private val newsCache: PushLimiter = PushLimiter()
    private lateinit var pushRepository: NewsRepository
    private lateinit var configStore: SettingsStore
    private var pushing = false
    private lateinit var notifyHelper: PushHotNew
    private lateinit var pendingPushes: LinkedBlockingQueue<FcmPush>

    companion object {
        // One shared instance. The constructor is private, so every caller goes through this
        // object.
        val instance: PushNotifyTask = PushNotifyTask()
    }

    /**
     * Runs the gates in a fixed order and stops at the first that fails. Most failures log
     * Sum_FcmPush_ShowFail with this tag, the push id and a reason code. The screen-status and
     * interval skips return without any event.
     */
    suspend fun fcmPushMorningPaper(push: FcmPush, tag: String) {
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        val notificationManager: NotificationManager =
            NewsApplication.INSTANCE.applicationContext.getSystemService("notification") as NotificationManager
        // Checked before the config is read, so a push with no config still reports the disabled
        // code when notifications are off.
        if (!notificationManager.areNotificationsEnabled()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeNotificationsDisabled.toString()
            )
            return
        }
        val cfg = push.pushConfigFromJson
        if (cfg == null) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeNoConfig.toString()
            )
            return
        }
        // These values are copied onto the push before any later gate runs. The screen-status and
        // interval checks below read them from push rather than from cfg.
        push.screenStatus = cfg.screenStatus
        push.showExpire = cfg.showExpire
        // With firstDayShow set to 0, the push is blocked while getPermissionGuideDays() returns 0
        // or 1. It is allowed from 2 upward.
        if (cfg.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeFirstDay.toString()
            )
            return
        }
        if (!isInTimeRange(
                cfg.startTime,
                cfg.endTime
            )
        ) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeOutOfTime.toString()
            )
            push.newsId
            return
        }
        // These two calls run before the screen-status and interval gates. They happen even for a
        // push that is skipped further down.
        NotificationShownReporter.processNoticeType(push.noticeType)
        NotificationShownReporter.processPush(push)
        if (shouldSkipByScreenStatus(push.screenStatus)) {
            push.screenStatus
            return
        }
        // Keep the minimum interval (in minutes) since the last shown push.
        if (cfg.useAc == 0) {
            // A failed read falls back to 0. The elapsed time is then the whole epoch, so the
            // interval gate never blocks.
            val lastShowTime: Long = try {
                MMKV.defaultMMKV().decodeLong("key_fcm_push_last_show_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            // showExpire is in minutes. For example, 30 gives 30 * 60 * 1000 = 1,800,000 ms, so a
            // push within 30 minutes of the last show is dropped. With 0, only a last-show time in
            // the future blocks.
            if (System.currentTimeMillis() - lastShowTime < (push.showExpire * 60 * 1000)) {
                push.screenStatus
                push.showExpire
                return
            }
        }
        // With receptionDisplay set to 0, the push is not shown while the app is in the
        // foreground.
        if (push.pushConfigFromJson?.receptionDisplay == 0 && LocalNewsApp.isForeground) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeReceptionDisplay.toString()
            )
            return
        }
        // With langscapeDisplay set to 0, the push is shown only in portrait. Any other value
        // skips the orientation check.
        if (push.pushConfigFromJson?.langscapeDisplay == 0) {
            val isPortrait: Boolean =
                NewsApplication.isPortrait
            if (!isPortrait) {
                Analytics.logEvent(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    tag,
                    "PushID",
                    push.pushId,
                    "Code",
                    NotificationShownReporter.codeLandscape.toString()
                )
                return
            }
        }
        // Reached only after every gate above has passed.
        pushFcmMorningPaper(push, tag)
    }

    /**
     * Applies the same gates in the same order as fcmPushMorningPaper. It also hands over to
     * pushFcmMorningPaper.
     */
    suspend fun fcmPushMorningPaperListenNews(push: FcmPush, tag: String) {
        val notificationManager: NotificationManager =
            NewsApplication.INSTANCE.applicationContext.getSystemService("notification") as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeNotificationsDisabled.toString()
            )
            return
        }
        val cfg = push.pushConfigFromJson
        if (cfg == null) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeNoConfig.toString()
            )
            return
        }
        push.screenStatus = cfg.screenStatus
        push.showExpire = cfg.showExpire

        // Blocked while getPermissionGuideDays() returns 0 or 1, as in the morning paper path.
        if (cfg.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeFirstDay.toString()
            )
            return
        }
        if (!isInTimeRange(
                cfg.startTime,
                cfg.endTime
            )
        ) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeOutOfTime.toString()
            )
            push.newsId
            return
        }
        // Runs even when the screen-status or interval gate below skips the push.
        NotificationShownReporter.processNoticeType(push.noticeType)
        NotificationShownReporter.processPush(push)
        if (shouldSkipByScreenStatus(push.screenStatus)) {
            push.screenStatus
            return
        }
        // Keep the minimum interval (in minutes) since the last shown push.
        if (cfg.useAc == 0) {
            val lastShowTime: Long = try {
                MMKV.defaultMMKV().decodeLong("key_fcm_push_last_show_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            // showExpire minutes converted to ms, as in fcmPushMorningPaper. It reads the same
            // stored last-show time.
            if (System.currentTimeMillis() - lastShowTime < (push.showExpire * 60 * 1000)) {
                push.screenStatus
                push.showExpire
                return
            }
        }
        if (push.pushConfigFromJson?.receptionDisplay == 0 && LocalNewsApp.isForeground) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeReceptionDisplay.toString()
            )
            return
        }
        if (push.pushConfigFromJson?.langscapeDisplay == 0) {
            val isPortrait: Boolean =
                NewsApplication.isPortrait
            if (!isPortrait) {
                Analytics.logEvent(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    tag,
                    "PushID",
                    push.pushId,
                    "Code",
                    NotificationShownReporter.codeLandscape.toString()
                )
                return
            }
        }
        // The listen-news variant shares the morning paper display path.
        pushFcmMorningPaper(push, tag)
    }

    /**
     * Applies the same gates as the morning paper methods. Only the final hand-off differs:
     * pushFcmEveningNews.
     */
    suspend fun fcmPushNightPaper(push: FcmPush, tag: String) {
        val notificationManager: NotificationManager =
            NewsApplication.INSTANCE.applicationContext.getSystemService("notification") as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeNotificationsDisabled.toString()
            )
            return
        }
        val cfg = push.pushConfigFromJson
        if (cfg == null) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeNoConfig.toString()
            )
            return
        }
        push.screenStatus = cfg.screenStatus
        push.showExpire = cfg.showExpire

        // Blocked while getPermissionGuideDays() returns 0 or 1.
        if (cfg.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeFirstDay.toString()
            )
            return
        }
        if (!isInTimeRange(
                cfg.startTime,
                cfg.endTime
            )
        ) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeOutOfTime.toString()
            )
            push.newsId
            return
        }
        // Runs even when the screen-status or interval gate below skips the push.
        NotificationShownReporter.processNoticeType(push.noticeType)
        NotificationShownReporter.processPush(push)
        if (shouldSkipByScreenStatus(push.screenStatus)) {
            push.screenStatus
            return
        }
        // Keep the minimum interval (in minutes) since the last shown push.
        if (cfg.useAc == 0) {
            val lastShowTime: Long = try {
                MMKV.defaultMMKV().decodeLong("key_fcm_push_last_show_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            // Uses the same stored last-show time as the morning paper paths, so all three share
            // one minimum interval.
            if (System.currentTimeMillis() - lastShowTime < (push.showExpire * 60 * 1000)) {
                push.screenStatus
                push.showExpire
                return
            }
        }
        if (push.pushConfigFromJson?.receptionDisplay == 0 && LocalNewsApp.isForeground) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.codeReceptionDisplay.toString()
            )
            return
        }
        if (push.pushConfigFromJson?.langscapeDisplay == 0) {
            val isPortrait: Boolean =
                NewsApplication.isPortrait
            if (!isPortrait) {
                Analytics.logEvent(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    tag,
                    "PushID",
                    push.pushId,
                    "Code",
                    NotificationShownReporter.codeLandscape.toString()
                )
                return
            }
        }
        // Reached only after every gate above has passed.
        pushFcmEveningNews(push, tag)
    }
}
