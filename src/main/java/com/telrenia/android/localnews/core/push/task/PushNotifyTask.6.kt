package com.telrenia.android.localnews.core.push.task

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import com.telrenia.android.localnews.AppLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import config.PushConfigRepository
import app.pushnotice.PushHotNew
import java.util.concurrent.LinkedBlockingQueue
import util.KeyguardUtils
import kotlinx.coroutines.launch
import stringitems.PushLimiter
import service.notification.NotificationShownReporter
import receiver.ScreenStateReceiver
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.AppDispatchers
import app.support.BlockHelper
import app.support.DateFormatter
import app.support.KeyValueStore
import push.weather.PushPresentWeather
import meltevan.NewsMelteVanHelper

class PushNotifyTask {

    companion object {
        val instance = PushNotifyTask()
    }

    var pushing = false

    var pendingPushes = LinkedBlockingQueue<FcmPush>()

    var notifyHelper: PushHotNew = PushHotNew(NewsApplication.INSTANCE, 0)
    var configRepository: PushPresentWeather =
        PushPresentWeather(NewsApplication.INSTANCE)
    val pushRepository: PushConfigRepository = PushConfigRepository()
    val configStore: NewsRepository = NewsRepository()
    val newsCache: PushLimiter = PushLimiter()

    suspend fun checkAllConfigByStatus(pushMsgType: Int): List<PushConfig> {
        val configList = pushRepository.getAllConfigs()
        var hadShowTodayNewsConfig: PushConfig? = null
        var hadShowMixNewsConfig: PushConfig? = null
        var hadShowFcmPushConfig: PushConfig? = null
        var hadShowHotNewsConfig: PushConfig? = null
        var hadShowSynMediaConfig: PushConfig? = null

        val list = mutableListOf<PushConfig>()
        configList?.forEach {
            // A config with firstDayShow 0 is left out for installs younger than two days,
            // whatever its time window.
            val withinTime = if (it.firstDayShow == 0 && DateFormatter.installDays() < 2) {
                false
            } else {
                isWithinShowTime(it.startTime, it.endTime)
            }

            if (withinTime) {
                // Only the last in-window config of each special pushType is kept, since later
                // matches overwrite earlier ones; every other type is kept in list order.
                when (it.pushType) {
                    "3" -> hadShowTodayNewsConfig = it
                    "9" -> hadShowMixNewsConfig = it
                    "17" -> hadShowSynMediaConfig = it
                    "16" -> hadShowFcmPushConfig = it
                    "15" -> hadShowHotNewsConfig = it
                    else -> list.add(it)
                }
            }
        }

        // The special push types are moved to the front, the last one added ends up first
        hadShowTodayNewsConfig?.let {
            // Each add(0) prepends, so the result starts 15, 17, 16, 9, 3 (when present), followed
            // by the other types in their original order.
            list.add(0, it)
        }
        hadShowMixNewsConfig?.let {
            list.add(0, it)
        }
        hadShowFcmPushConfig?.let {
            list.add(0, it)
        }
        hadShowSynMediaConfig?.let {
            list.add(0, it)
        }
        hadShowHotNewsConfig?.let {
            list.add(0, it)
        }
        return list
    }

    fun filterMediaPush(fcmPush: FcmPush): Boolean {
        // A blocked media source is reported as filtered, and false tells the caller to drop the
        // push.
        return if (BlockHelper.isMediaBlocked(fcmPush.mediaId)) {
            NotificationShownReporter.onPushFiltered(fcmPush.pushId)
            false
        } else {
            true
        }
    }

    fun canShowOnScreenStatus(status: Int): Boolean {
        // Statuses 0, 3, 4 and 5 always pass, 1 passes only while the keyguard is locked, 2 only
        // while it is unlocked, and any other value fails. The keyguard is queried only for 1 or
        // 2.
        val canShow =
            (status == 0 || status == 3 || status == 4) || (status == 1 && KeyguardUtils.isLocked(
                NewsApplication.INSTANCE
                    .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)) || (status == 2 && !KeyguardUtils.isLocked(
                NewsApplication.INSTANCE.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            )) || status == 5

        return canShow
    }

    fun recordShowCount(size: Int) {
        if (size > 0) {
            val curDate = DateFormatter.formatDateDashed(System.currentTimeMillis())

            var lastDate = KeyValueStore.getString("fcm_push_show_count_date")
            var lastCount = KeyValueStore.getInt("fcm_push_show_count")

            // The count resets on the first call of a new dashed date, so the stored value counts
            // only today's shows, e.g. 3 then 2 on the same day gives 5.
            if (curDate != lastDate) {
                lastCount = 0
                KeyValueStore.putString("fcm_push_show_count_date", curDate)
            }
            KeyValueStore.putInt("fcm_push_show_count", lastCount + size)
        }
    }

    suspend fun deleteAgoWeekNews() {
        // This cleanup runs only in the background and at most once per calendar date.
        if (AppLifecycle.isForeground) {
            return
        }
        val curDate = DateFormatter.formatDateDashed(System.currentTimeMillis())
        // A failed read counts as no previous run, so the deletion goes ahead.
        val lastDate = try {
            MMKV.defaultMMKV().decodeString("last_delete_old_news_time") ?: ""
        } catch (e: Exception) {
            e.toString()
            ""
        }

        if (curDate == lastDate) {
            return
        }
        try {
            configStore.deleteWeekAgoNews()
            // The date is stored only after the deletion returns, so a failed deletion is retried
            // on the next call.
            val date = DateFormatter.formatDateDashed(System.currentTimeMillis())
            try {
                MMKV.defaultMMKV().let {
                    it.encode(
                        "last_delete_old_news_time",
                        date
                    )
                }
            } catch (e: Exception) {
                e.toString()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun launchShowTask(bPushOnSwitch: Int, type: Int) {
        AppDispatchers.appScope.launch {
            showPendingPushes(bPushOnSwitch, type)
        }
    }

    suspend fun execute() {
        ScreenStateReceiver.register(NewsApplication.INSTANCE.applicationContext) {
            // When the screen changes state with nothing queued, the pushing flag is cleared
            // instead of starting a show task.
            if (pendingPushes.isEmpty()) {
                pushing = false
                return@register
            }

            launchShowTask(notifyHelper.pushOnSwitch, 0)
        }

        NewsMelteVanHelper.refreshWidget(false)

        deleteAgoWeekNews()
    }

    suspend fun fcmPushHistoryTodayPush(push: FcmPush) {
        // check notification is switch on?
        val changenotificationSet =
            (NewsApplication.INSTANCE.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        if (!changenotificationSet) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                "HistoryTodayNews",
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_NOTIFY_DISABLED.toString()
            )
            return
        }
        val pushConfig = push.getPushConfigFromJson()
        if (pushConfig == null) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                "HistoryTodayNews",
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_CONFIG_NULL.toString()
            )
            return
        }
        // These config values are copied onto the push before recordPush and the screen-status
        // check use them.
        push.screenStatus = pushConfig.screenStatus
        push.showExpire = pushConfig.showExpire
        if (pushConfig.firstDayShow == 0 && DateFormatter.installDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                "HistoryTodayNews",
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_FIRST_DAY.toString()
            )
            return
        }
        if (!isWithinShowTime(pushConfig.startTime, pushConfig.endTime)) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                "HistoryTodayNews",
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_OUT_OF_TIME.toString()
            )
            return
        }

        // The push is recorded here, so one blocked by screen status or the interval below still
        // counts as received; those two exits log no failure event.
        NotificationShownReporter.syncNoticeType(push.noticeType)
        NotificationShownReporter.recordPush(push)
        if (isScreenStatusBlocked(push.screenStatus)) {
            return
        }
        if (pushConfig.useAc == 0) {
            val lastShowTime =
                try {
                    MMKV.defaultMMKV()
                        .decodeLong("key_fcm_push_last_show_time")
                } catch (e: Exception) {
                    e.toString()
                    0L
                }
            // showExpire is in minutes, e.g. 30 gives 1,800,000 ms between shows. If the read
            // fails, the last time is 0 and the check passes.
            if (System.currentTimeMillis() - lastShowTime < push.showExpire * 60 * 1000) {
                return
            }
        }
        // A receptionDisplay of 0 means the push is not shown while the app is in the foreground.
        if (push.getPushConfigFromJson()?.receptionDisplay == 0 && AppLifecycle.isForeground) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                "HistoryTodayNews",
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_FOREGROUND.toString()
            )
            return
        }
        if (push.getPushConfigFromJson()?.langscapeDisplay == 0 && !NewsApplication.isPortrait) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                "HistoryTodayNews",
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_LANDSCAPE.toString()
            )
            return
        }

        historyTodayPush(push)
    }
}
