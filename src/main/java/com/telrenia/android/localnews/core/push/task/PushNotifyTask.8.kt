package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import android.content.Context
import builder.PushNotificationBuilder
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import app.push.SettingsStore
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository
import service.notification.NotificationShownReporter
import app.pushnotice.PushHotNew
import settings.OverlaySettings
import stringitems.PushLimiter
import app.support.Analytics
import app.support.AppDispatchers
import app.support.DateFormatter
import app.support.KeyValueStore
import java.util.concurrent.LinkedBlockingQueue

// This file shows part of the PushNotifyTask class. This part handles the night-paper FCM push flow,
// the push event handling, the list of news built from a push, and the news type labels.
// Members used here, declared in other parts:
//   suspend fun pushFcmEveningNews(push: FcmPush, s1: String)
//   fun tryShowPush(push: FcmPush, i1: Int)
class PushNotifyTask {

    var pushing = false
    val newsCache = PushLimiter()
    val notifyHelper = PushHotNew()
    val newsRepository = NewsRepository()
    lateinit var configStore: SettingsStore
    var pendingPushes: LinkedBlockingQueue<FcmPush> = LinkedBlockingQueue<FcmPush>()

    suspend fun fcmPushNightPaperListenNews(
        push: FcmPush,
        type: String,
    ) {
        val notificationManager = NewsApplication.INSTANCE.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.ERROR_NOTIFY_DISABLED.toString()
            )
            return
        }

        val config = push.pushConfigFromJson
        if (config == null) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.ERROR_NO_CONFIG.toString()
            )
            return
        }

        // These are copied onto the push before the checks below, because the night check and the
        // show-gap check read them from the push rather than from config.
        push.screenStatus = config.screenStatus
        push.showExpire = config.showExpire

        // When firstDayShow is 0, nothing is shown until getPermissionGuideDays reaches 2.
        if (config.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.ERROR_FIRST_DAY.toString()
            )
            return
        }

        if (!isInTimeRange(config.startTime, config.endTime)) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.ERROR_TIME_RANGE.toString()
            )
            return
        }

        // This flow reports the notice type as well as shown. handlePushEvent reports only shown.
        NotificationShownReporter.reportNoticeType(push.noticeType)
        NotificationShownReporter.reportShown(push)

        // Shown has already been reported above, so pushes with statuses 3, 4 or 5 are counted as
        // shown but stop here without being passed on.
        if (isNightStatus(push.screenStatus)) {
            return
        }

        if (config.useAc == 0) {
            val lastShowTime = try {
                MMKV.defaultMMKV().decodeLong("key_fcm_push_last_show_time")
            } catch (e: Exception) {
                0L
            }
            // showExpire is in minutes. For example, showExpire 30 gives a 1,800,000 ms gap since
            // the last stored show time. This gap only applies when useAc is 0. If the MMKV read
            // throws, the last show time counts as 0, so the gap check passes.
            if (System.currentTimeMillis() - lastShowTime < push.showExpire * 60000) {
                return
            }
        }

        val config1 = push.pushConfigFromJson
        if (config1 != null && config1.receptionDisplay == 0 && LocalNewsApp.isAppForeground) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.ERROR_APP_FOREGROUND.toString()
            )
            return
        }

        val config2 = push.pushConfigFromJson
        if (config2 != null && config2.langscapeDisplay == 0 && !NewsApplication.isPortrait) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.ERROR_LANDSCAPE.toString()
            )
            return
        }
        pushFcmEveningNews(push,type)
    }
    fun handlePushEvent(fcmPush: FcmPush, eventFun: String) {
        // Notification global permissions are required
        val notificationManager = NewsApplication.INSTANCE.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.ERROR_NOTIFY_DISABLED.toString()
            )
            return
        }

        // This returns without logging a ShowFail event, unlike the other early exits.
        if (OverlaySettings.canDrawOverlays(NewsApplication.INSTANCE.applicationContext)) return

        // News or push expired
        if (System.currentTimeMillis() - fcmPush.timestamp > NewsApplication.INSTANCE.pushExpireMillis) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.ERROR_TIME_RANGE.toString()
            )
            return
        }

        val newsId = fcmPush.newsId
        val config = fcmPush.config
        if (newsId.isNullOrEmpty() || config.isEmpty()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.ERROR_NO_CONFIG.toString()
            )
            return
        }

        // If the config JSON fails to parse here, the method returns silently. The non-empty check
        // above only covers the raw string.
        val pushConfig = fcmPush.pushConfigFromJson ?: return
        fcmPush.screenStatus = pushConfig.screenStatus
        fcmPush.showExpire = pushConfig.showExpire

        // Skip during the first days unless the config allows it
        if (pushConfig.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.ERROR_FIRST_DAY.toString()
            )
            return
        }

        // Do not display if it is not within the time range
        if (!isInTimeRange(pushConfig.startTime, pushConfig.endTime)) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.ERROR_TIME_RANGE.toString()
            )
            return
        }

        NotificationShownReporter.reportShown(fcmPush)
        // As in the night-paper flow, reportShown runs before this check, so statuses 3 to 5 are
        // counted as shown but never enqueued.
        if (isNightStatus(fcmPush.screenStatus)) {
            return
        }

        // Do not display while the app is in the foreground unless the config allows it
        val config1 = fcmPush.pushConfigFromJson
        if (config1 != null && config1.receptionDisplay == 0 && LocalNewsApp.isAppForeground) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.ERROR_APP_FOREGROUND.toString()
            )
            return
        }

        // Do not display in landscape mode
        val config2 = fcmPush.pushConfigFromJson
        if (config2 != null && config2.langscapeDisplay == 0) {
            if (!NewsApplication.isPortrait) {
                Analytics.logEvent(
                    "Sum_FcmPush_ShowFail",
                    "Type", eventFun,
                    "PushID", fcmPush.pushId,
                    "Code", NotificationShownReporter.ERROR_LANDSCAPE.toString()
                )
                return
            }
        }

        enqueuePush(fcmPush, fcmPush.screenStatus)
    }

    /**
     * The flag is set before tryShowPush runs. Any push that arrives while it is true waits in
     * pendingPushes in arrival order instead of being shown at once.
     */
    fun enqueuePush(push: FcmPush, screenOffStatus: Int) {
        if (pushing) {
            pendingPushes.offer(push)
        } else {
            pushing = true
            tryShowPush(push, screenOffStatus)
        }
    }

    /**
     * This builds one News per entry, all sharing the push's ids and page fields. thumbnailUrl
     * reuses imgUrl.
     */
    fun buildNewsList(push: FcmPush): List<News> {
        val newsList = mutableListOf<News>()
        val newsIdList = mutableListOf<Long>()
        push.newsListFromJson?.forEach {
            val news = News()
            news.newsId = it.newsId.toLong()
            news.pushNewsType = it.newsType
            news.pushId = push.pushId
            news.noticeType = push.noticeType
            news.pushGroup = it.group
            news.resId = it.resId
            news.title = it.title
            news.imgUrl = it.imgUrl
            news.thumbnailUrl = it.imgUrl
            news.jumpPape = push.jumpPape
            news.dataId = push.dataId
            news.dayTime = push.dayTime
            newsList.add(news)
            newsIdList.add(it.newsId.toLong())
        }
        // This runs even when the parsed list is null or empty. In that case the raw JSON is still
        // stored, along with an empty id list and the from-FCM flag.
        KeyValueStore.apply {
            putString("morning_night_news_json", push.newsList)
            putList("morning_night_news", newsIdList)
            putBoolean("morning_night_news_from_fcm", true)
        }
        return newsList
    }

    fun isNightStatus(screenStatus: Int): Boolean {
        return screenStatus == 3
                || screenStatus == 4
                || screenStatus == 5
    }

    fun showNewsNotification(
        news: News,
    ) {
        PushNotificationBuilder.buildAndShow(
            news,
            344.0f,
            180.0f,
            RetainNewsNotificationTask(news)
        )
    }

    fun isInTimeRange(startTime: Long, endTime: Long): Boolean {
        val currentTime = DateFormatter.secondsSinceMidnight
        // The start is inclusive and the end exclusive, in seconds since midnight. For example,
        // 28800 until 79200 matches 08:00:00 through 21:59:59. If start is not below end, the
        // range is empty and this always returns false.
        return currentTime in startTime until endTime
    }

    /**
     * noticeType is checked first. newsType only decides the label when noticeType matches none of
     * these values. Unknown values fall back to News_normal.
     */
    fun getNewsTypeLabel(newsType: Int, noticeType: String): String {
        return when (noticeType) {
            "9" -> "News_EditNews"
            "16", "17" -> "News_LocalMedia"
            "10" -> "News_Media"
            "15" -> "News_CountryMedia"
            "12" -> "Video"
            else -> when (newsType) {
                1 -> "News_headline"
                2 -> "News_local"
                3, 9 -> "News_coustom"
                4 -> "News_mostdiscussed"
                8 -> "News_Elections"
                else -> "News_normal"
            }
        }
    }

    /**
     * This mirrors getNewsTypeLabel with a _Local suffix, so both mappings need to change
     * together.
     */
    fun getNewsTypeLabelLocal(newsType: Int, noticeType: String): String {
        return when (noticeType) {
            "9" -> "News_EditNews_Local"
            "16", "17" -> "News_LocalMedia_Local"
            "10" -> "News_Media_Local"
            "15" -> "News_CountryMedia_Local"
            "12" -> "Video_Local"
            else -> when (newsType) {
                1 -> "News_headline_Local"
                2 -> "News_local_Local"
                3, 9 -> "News_coustom_Local"
                4 -> "News_mostdiscussed_Local"
                8 -> "News_Elections_Local"
                else -> "News_normal_Local"
            }
        }
    }

    companion object {
        val instance = PushNotifyTask()

        // Starts the push task that matches the app's source type
        fun launchPushTask() {
            // Source types 2, 3, 14 and 15 run pushRelatedNews. Types 5 and 6 run pushHotTopNews.
            // Every other value runs pushDefaultNews.
            val sourceType = LocalNewsApp.sourceType
            if (sourceType != 2 && sourceType != 3) {
                if (sourceType == 5 || sourceType == 6) {
                    AppDispatchers.scope.launch { instance.pushHotTopNews() }
                    return
                }
                if (sourceType != 14 && sourceType != 15) {
                    AppDispatchers.scope.launch { instance.pushDefaultNews() }
                    return
                }
            }
            val sourceId = LocalNewsApp.sourceId
            AppDispatchers.scope.launch { instance.pushRelatedNews(sourceId) }
        }
    }
}
