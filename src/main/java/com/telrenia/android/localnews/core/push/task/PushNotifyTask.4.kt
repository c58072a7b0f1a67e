package com.telrenia.android.localnews.core.push.task

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import app.foreground.isNewsForegrounded
import app.push.SettingsStore
import app.pushnotice.PushHotNew
import app.support.Analytics
import app.support.DateFormatter
import ad.AdHelper
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import push.weather.PushPresentWeather
import repository.newsdb.NewsRepository
import service.notification.NotificationShownReporter
import stringitems.PushLimiter
import java.util.concurrent.LinkedBlockingQueue

class PushNotifyTask {
    var pushing = false
    val newsRepository = NewsRepository()
    val pushLimiter = PushLimiter()
    val configStore = SettingsStore()
    var pushPresentWeather = PushPresentWeather.Instance
    var pushHotNew = PushHotNew()
    var pushQueue = LinkedBlockingQueue<FcmPush>()

    /**
     * noticeType is compared as text, so "03" or " 3" does not count.
     */
    fun isCountedNoticeType(fcmPush: FcmPush): Boolean {
        return fcmPush.noticeType == "15" || fcmPush.noticeType == "16"
                || fcmPush.noticeType == "17" || fcmPush.noticeType == "3"
                || fcmPush.noticeType == "9" || fcmPush.noticeType == "10"
                || fcmPush.noticeType == "12"
    }

    /**
     * 本地启动的新闻消息
     */
    suspend fun localPushNews(pushType: Int) {
        val context = NewsApplication.INSTANCE.applicationContext
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Nothing is dispatched while the user has notifications disabled.
        if (!notificationManager.areNotificationsEnabled()) {
            return
        }
        val configs = checkAllConfigByStatus(pushType)
        // A null or empty config list means nothing is dispatched for this pushType.
        if (configs.isNullOrEmpty()) {
            return
        }
        configs.size
        configStore.dispatchPushes(
            pushType,
            configs, NewsPushCallback(pushType, this)
        )

    }

    suspend fun processSupplementPush(fcmPush: FcmPush?) {
        val context = NewsApplication.INSTANCE.applicationContext
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            return
        }

        // Pushes are suppressed while the app is in the foreground.
        if (isNewsForegrounded(NewsApplication.application)) {
            return
        }
        // The shown state is cleared before each supplement push is evaluated.
        NotificationShownReporter.clearShown()
        val curDate = DateFormatter.formatDateDashed(System.currentTimeMillis())
        pushing = false
        fcmPush?.run {
            // group must be numeric text, or toInt() throws before any filtering.
            val typeStr = getShowTypeName(group.toInt(), fcmPush.noticeType)
            if (isCountedNoticeType(this)) {
                val pushDayNum = NewsApplication.pushDataEffectiveDays

                val pushDateStr = DateFormatter.formatDateDefaultZone(timestamp)

                // Stale counted pushes are dropped only when the effective-days setting is 1. Any
                // other value skips the date check and shows the push whatever its date.
                if (pushDayNum == 1 && curDate != pushDateStr) {
                    //丢弃该条消息
                    fcmPush.pushId
                    Analytics.trackEvent(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        typeStr,
                        "PushID",
                        fcmPush.pushId,
                        "Code",
                        NotificationShownReporter.failCode.toString()
                    )
                    NotificationShownReporter.reportFail(fcmPush.pushId)
                    return
                }
                // Counted types are shown only when a push config is present.
                fcmPush.pushConfigFromJson?.run {
                    showConfigFcmPush(fcmPush, 0)
                }
            } else {
                val pushDateStr = DateFormatter.formatDateDashed(timestamp)
                val dateStr = DateFormatter.formatDateDefaultZone(timestamp)
                // Non-counted types are shown only on the day they were sent. Otherwise they fall
                // to the else branch, which logs ShowFail and reports a failure.
                if (curDate == dateStr) {
                    // Other notice types on the current day match no branch and are neither shown
                    // nor reported. The same holds for any branch whose pushConfigFromJson is
                    // null.
                    when (fcmPush.noticeType) {
                        "5" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                // Outside the config's time window the push is reported as failed
                                // with no ShowFail event, unlike the stale-date path.
                                if (isInTimeWindow(startTime, endTime)) {
                                    pushFcmMorningPaper(fcmPush, "MorningPaper")
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.reportFail(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                        "6" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                if (isInTimeWindow(startTime, endTime)) {
                                    pushFcmEveningNews(fcmPush, "Topnews")
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.reportFail(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                        "7" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                if (isInTimeWindow(startTime, endTime)) {
                                    historyTodayPush(fcmPush)
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.reportFail(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                        "31" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                // Weather forecast pushes use the weather class's own range check
                                // instead of isInTimeWindow.
                                if (PushPresentWeather.Instance.isWithinTimeRange(
                                        startTime,
                                        endTime
                                    )
                                ) {
                                    PushPresentWeather.Instance.futureWeatherPush(fcmPush)
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.reportFail(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                        "30" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                if (isInTimeWindow(startTime, endTime)) {
                                    PushPresentWeather.Instance.startTodayWeatherFcmPush(fcmPush)
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.reportFail(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                    }
                } else {
                    //丢弃该条消息
                    fcmPush.pushId
                    Analytics.trackEvent(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        typeStr,
                        "PushID",
                        fcmPush.pushId,
                        "Code",
                        NotificationShownReporter.failCode.toString()
                    )
                    NotificationShownReporter.reportFail(fcmPush.pushId)
                }
            }

        }
    }

    /**
     * 新闻推送的热点新闻
     */
    suspend fun pushFcmEveningNews(fcmPush: FcmPush, eventFun: String) {
        val curNews: List<News>? =
            if (fcmPush.newsListFromJson.isNullOrEmpty()) null else {
                fcmPush.newsList
                parseNewsList(fcmPush)
            }
        // An empty or unparsable news list ends the call silently, with no ShowFail event.
        if (curNews.isNullOrEmpty()) {
            return
        }
        curNews.size
        val pushConfig = fcmPush.pushConfigFromJson ?: return
        // When the screen status blocks display, the push is logged with the keyguard code and not
        // shown.
        if (!canShowOnScreenStatus(fcmPush.screenStatus)) {// 拦截
            Analytics.trackEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                NotificationShownReporter.keyguardCode.toString()
            )
            pushConfig.screenStatus
            val keyguardManager =
                NewsApplication.INSTANCE.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.isKeyguardSecure
            keyguardManager.isKeyguardLocked

            val isDeviceLock = keyguardManager.isDeviceLocked
            val isDeviceSecure = keyguardManager.isDeviceSecure
            val isKeyguardLocked = keyguardManager.isKeyguardLocked
            pushConfig.useAc
            return
        }

        // Type 19 shows just the first news item, stamped as type 19. Other types pass the whole
        // list to notifyNews.
        val ret = if (fcmPush.noticeType == "19") {
            val curNew = curNews.firstOrNull()
            curNew?.run {
                noticeType = "19"
                pushType = "19".toInt()
                showNews(curNew, pushConfig, 2, eventFun, true)
            }
        } else {
            notifyNews(curNews, pushConfig, false, fcmPush.pushId, eventFun)
        }

        // ret is 0 only on success. If the list has no first item in the type 19 branch, ret is
        // null and is logged as failure code "null".
        if (ret == 0) {
            if (fcmPush.pushConfigFromJson?.preLoadAds == 1) {
                AdHelper.reloadAds()
            }
            Analytics.trackNamedEvent(
                "Sum_Push_Show",
                "Function",
                eventFun,
                "NoticeType",
                fcmPush.noticeType
            )
            Analytics.trackPushEvent("Sum_FCMPush_Show", "PushID", fcmPush.pushId)
            // 记录上次展示时间
            if (pushConfig.useAc == 0) {
                val newTime = System.currentTimeMillis()
                fcmPush.screenStatus
                DateFormatter.formatDateTime(newTime)
                // MMKV errors are swallowed so that a storage failure cannot skip recordShown and
                // recordShowCount below.
                try {
                    MMKV.defaultMMKV()
                        .encode("key_fcm_push_last_show_time", newTime)
                } catch (e: Exception) {
                    e.toString()
                }
                if (fcmPush.screenStatus == 4) {
                    fcmPush.screenStatus
                    DateFormatter.formatDateTime(newTime)
                    try {
                        MMKV.defaultMMKV()
                            .encode("key_unlock_push_last_show_time", newTime)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                if (fcmPush.screenStatus == 3) {
                    fcmPush.screenStatus
                    DateFormatter.formatDateTime(newTime)
                    try {
                        MMKV.defaultMMKV()
                            .encode("key_bright_push_last_show_time", newTime)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
            }

            NotificationShownReporter.recordShown(fcmPush.noticeType)
            recordShowCount(1)
        } else {

            Analytics.trackEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                "$ret"
            )
        }
    }

    companion object {
        /**
         * Shared instance. pushing and pushQueue hold per-instance state, so callers that build
         * their own PushNotifyTask do not share it.
         */
        val instance = PushNotifyTask()
    }
}
