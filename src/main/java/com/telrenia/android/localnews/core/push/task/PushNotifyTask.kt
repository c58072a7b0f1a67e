/*
 * Decides whether FCM pushes, stored or just received, may be shown now, and routes each one to
 * the notification path for its notice type. processPushes and processSupplementPush take pushes
 * through a series of gates: the show interval per screen status, the day key, the reception and
 * landscape flags, expiry and the time window. The types listed in isCountedNoticeType go through
 * enqueuePush and tryShowPush, while morning paper, night paper, history-today and weather types
 * go to their own show methods. enqueuePush and tryShowPush share the `pushing` flag and the
 * pendingPushes queue, so new pushes wait in the queue while the flag is set. historyTodayPush,
 * pushFcmMorningPaper and pushFcmEveningNews write the show time under the
 * key_*_push_last_show_time keys when useAc is 0 and add to a per-day count, and later runs read
 * both to space pushes out.
 */
package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import app.support.AppDispatchers
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.Analytics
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
import android.text.TextUtils
import ad.AdHelper
import localnews.api.UserCenter
import localnews.api.UserSingleton
import com.facebook.internal.GsonProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushResult
import com.telrenia.android.localnews.network.event.CoustomNewsPushEvent
import com.telrenia.android.localnews.network.event.MediaNewsEvent
import com.telrenia.android.localnews.network.event.NewsletterEvent
import com.telrenia.android.localnews.network.rsp.PushStrategyListResp
import crash.Logger
import app.support.KeyValueStore
import java.text.SimpleDateFormat
import java.util.ArrayList
import android.app.Notification
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.localnews.android.telrenia.kr.R
import app.language.LanguageManager
import app.notification.PushIntentFactory
import notification.PushNotificationBuilder
import app.push.notify.FullContentNewsCoroutine
import app.support.AcStateHelper
import app.support.BitmapLoader
import app.support.CountFormatter
import app.support.NightModeHelper
import app.support.NotificationSoundHelper
import android.app.KeyguardManager
import listener.ScreenStatusCallback
import kotlin.jvm.internal.Ref
import com.telrenia.android.localnews.LocalNewsApp
import util.KeyguardUtils
import receiver.ScreenStateReceiver
import app.support.BlockHelper
import deskwidget.NewsDeskWidgetHelper
import android.provider.Settings
import app.push.notify.doFcmPushWork
import app.push.notify.reportPushResult
import app.push.notify.DeepLinkNotificationCallback
import sh.PushNotificationBuilder as NewsNotificationCallback
import app.push.notify.BuildNotificationLambda
import app.push.notify.RetainHotTopNewsTask
import app.push.notify.RetainRelatedNewsTask
import app.push.notify.RetainWeatherNewsLambda

// Shows FCM pushes after checking their display rules, show interval and expiry.
class PushNotifyTask {
    /**
     * Gate for the enqueuePush path. enqueuePush sets it before calling tryShowPush. Every early
     * exit in tryShowPush clears it, and so do processPushes and processSupplementPush at their
     * start and execute's screen receiver when the queue is empty. While it is true, a new push is
     * put in pendingPushes instead of being shown.
     */
    var pushing: Boolean = false

    /**
     * historyTodayPush looks the news up here by pushId and noticeType when the push itself lacks
     * a news id, title or content.
     */
    val newsCache: PushLimiter = PushLimiter()
    /**
     * Holds the push configs. syncPushStrategy replaces all of them at once, and loadPushConfig
     * and checkAllConfigByStatus read them.
     */
    val pushRepository: NewsRepository = NewsRepository.instance
    /**
     * Shared store behind requestPush (showConfigPush), dispatchPushes (localPushNews) and
     * deleteWeekAgoNews.
     */
    val configStore: SettingsStore = SettingsStore.instance
    var configRepository: PushPresentWeather = PushPresentWeather()
    /**
     * Builds the news-list notification in notifyNews and supplies pushOnSwitch, the screen status
     * that execute's receiver passes to launchShowTask.
     */
    var notifyHelper: PushHotNew = PushHotNew()
    /**
     * Bounded to 100 entries. offer returns false on a full queue, and the push is then simply not
     * queued. tryShowPush polls from the head, so queued pushes come out in the order they were
     * offered.
     */
    var pendingPushes: LinkedBlockingQueue<FcmPush> = LinkedBlockingQueue(100)

    val newsRepository = NewsRepository()
    val pushLimiter = PushLimiter()
    var pushPresentWeather = PushPresentWeather.Instance
    var pushHotNew = PushHotNew()
    var pushQueue = LinkedBlockingQueue<FcmPush>()

    companion object {
        init {
            LinkedHashMap<Any, Any>()
        }

        // Shared instance used by launchPushList, get and the companion's launchPushTask, so the
        // `pushing` flag and pendingPushes are common to all of these callers.
        @JvmField
        val instance: PushNotifyTask = PushNotifyTask()

        // An empty list returns at once without starting a coroutine. Otherwise the work runs
        // later in the app scope, so the caller returns before any push is checked, and a failure
        // inside processPushes does not reach the caller.
        @JvmStatic
        fun launchPushList(
            instance: PushNotifyTask,
            list: List<FcmPush>
        ) {
            if (list.isNotEmpty()) {
                AppDispatchers.appScope.launch {
                    // Runs on the shared instance in the app scope, with type 0 passed down to
                    // enqueuePush.
                    processPushes(PushNotifyTask.instance, list, 0)
                }
            }
        }

        // Lets a push config be shown through configStore.requestPush when both display flags
        // allow it now. Otherwise it falls back to reprocessing the stored pushes of the config's
        // screen status.
        @JvmStatic
        suspend fun showConfigPush(
            instance: PushNotifyTask,
            config: PushConfig,
            type: Int
        ) {
            PushNotificationBuilder.refresh(NewsApplication.INSTANCE)
            // On SDK 33 and up (SDK_INT > 32) the condition short-circuits, and the
            // notifications-enabled check is not made at all.
            if (Build.VERSION.SDK_INT > 32 || (NewsApplication.INSTANCE.applicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
            ) {
                // langscapeDisplay nonzero or the app in portrait makes supportPortrait true.
                // receptionDisplay nonzero or the app in the background makes supportLandscape
                // true. For example, receptionDisplay 0 while the app is in the foreground gives
                // supportLandscape false, so the else branch runs.
                val supportPortrait = config.langscapeDisplay != 0 || NewsApplication.isPortrait
                val supportLandscape = config.receptionDisplay != 0 || !LocalNewsApp.isForeground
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
                    // Runs showPendingPushes in the app scope for stored pushes whose screenStatus
                    // equals config.screenStatus. Type 3 is passed on to enqueuePush, where
                    // tryShowPush turns it into the bright-screen interval key.
                    instance.launchShowTask(config.screenStatus, 3)
                }
            }
        }

        // Checks a batch of pushes in order. `type` only reaches enqueuePush and then tryShowPush,
        // where it picks the interval key: 0 from launchPushList selects the generic key, and 3
        // from showConfigPush the bright key. A failed interval, reception, landscape or expiry
        // check returns from the whole run, so the pushes after it stay stored for a later run.
        // Only a day mismatch in the counted branch moves on with `continue`.
        @JvmStatic
        suspend fun processPushes(
            instance: PushNotifyTask,
            pushes: List<FcmPush>,
            type: Int
        ) {
            val notificationManager =
                NewsApplication.INSTANCE.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Disabled notifications or the overlay permission end the run before any push is
            // looked at or reported.
            if (!notificationManager.areNotificationsEnabled()) {
                return
            }
            if (Settings.canDrawOverlays(NewsApplication.INSTANCE)) {
                return
            }
            PushNotificationBuilder.refresh(NewsApplication.INSTANCE)

            // Today's day string, compared below with formatDayKey of each push's timestamp to
            // decide whether the push belongs to today.
            val todayTimestamp = DateFormatter.formatDate(System.currentTimeMillis())
            // Cleared before the loop so that the first counted push reaching enqueuePush is shown
            // directly and not put in the queue behind a run that has already ended.
            instance.pushing = false
            for (push in pushes) {
                var skipShowInterval = false
                // group is parsed with toInt, so a non-numeric group throws NumberFormatException
                // and ends the run for this push and all those after it.
                val pushTypeLabel = instance.getNewsTypeLabel(push.group.toInt(), push.noticeType)
                // showExpire is read as minutes. For example, 30 gives 30 * 60 * 1000 = 1,800,000
                // ms of required gap since the last show.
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
                    // The push's own screenStatus picks the timestamp to compare: 4 reads the
                    // unlock key, 3 the bright key, and any other value the generic FCM key. A key
                    // never written decodes to 0, so the gap is the full current time and the
                    // check passes. Trace: last show at 10:00, showExpire 30, now 10:20, so the
                    // gap is 20 min, which is under 30, and the run returns.
                    when (push.screenStatus) {
                        4 -> {
                            val lastShowTime = try {
                                MMKV.defaultMMKV().decodeLong("key_unlock_push_last_show_time")
                            } catch (e: Exception) {
                                e.toString()
                                0L
                            }
                            if (currentTimeMillis - lastShowTime < realExpire) {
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
                    // With pushDataEffectiveDays at 1, a push from another day is reported and
                    // skipped.
                    // This is the only failed check in this branch that moves on to the next push;
                    // the checks below end the whole run.
                    val showCount = NewsApplication.pushDataEffectiveDays
                    // Any pushDataEffectiveDays value other than 1 skips the day comparison for
                    // counted types, so older pushes can still reach the expiry check below.
                    if (showCount == 1 && todayTimestamp != DateFormatter.formatDayKey(push.timestamp)) {
                        Analytics.logEvent(
                            "Sum_FcmPush_ShowFail",
                            "Type", pushTypeLabel,
                            "PushID", push.pushId,
                            "Code", "${NotificationShownReporter.CODE_DATE_MISMATCH}"
                        )
                        NotificationShownReporter.deletePush(push.pushId)
                        continue
                    }
                    val pushConfig = push.pushConfigFromJson
                    // receptionDisplay 0 blocks the push only while AdHelper.isInsertShowing is
                    // true. A config with receptionDisplay 1, or a missing config, goes on.
                    if (pushConfig != null && pushConfig.receptionDisplay == 0) {
                        if (AdHelper.isInsertShowing) {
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
                            "Code", "${NotificationShownReporter.CODE_LANDSCAPE}"
                        )
                        return
                    }
                    // The push expiry is measured from the push's own timestamp. An older push is
                    // logged as expired but not reported.
                    if (System.currentTimeMillis() - push.timestamp > NewsApplication.getPushExpireMillis()) {
                        Analytics.logEvent(
                            "Sum_FcmPush_ShowFail",
                            "Type", pushTypeLabel,
                            "PushID", push.pushId,
                            "Code", "${NotificationShownReporter.CODE_EXPIRED}"
                        )
                        return
                    }
                    // A push without a parseable config is neither enqueued nor deleted, so it
                    // stays stored and is looked at again on the next run.
                    val pushConfigFromJson = push.pushConfigFromJson
                    if (pushConfigFromJson != null) {
                        if (instance.isInTimeRange(
                                pushConfigFromJson.startTime,
                                pushConfigFromJson.endTime
                            )
                        ) {
                            instance.enqueuePush(push, type)
                            // Handed on to be shown: marked shown by taking it out of the stored
                            // pushes, so a later screen-on or worker run does not show it again.
                            NotificationShownReporter.deletePush(push.pushId)
                        } else {
                            // Outside the config's time window the push is removed without an
                            // analytics event, so it is not retried later that day.
                            NotificationShownReporter.deletePush(push.pushId)
                        }
                    }
                } else {
                    // Non-counted types must always fall on today's day key, whatever the
                    // effective-days setting is.
                    if (todayTimestamp == DateFormatter.formatDayKey(push.timestamp)) {
                        // Same reception and landscape gates as the counted branch, but applied
                        // only after the push is known to belong to today.
                        val pushConfig = push.pushConfigFromJson
                        if (pushConfig != null && pushConfig.receptionDisplay == 0) {
                            if (AdHelper.isInsertShowing) {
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
                                "Code", "${NotificationShownReporter.CODE_LANDSCAPE}"
                            )
                            return
                        }
                        // Notice types not listed here pass every check but are not shown.
                        when (push.noticeType) {
                            "30" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    if (instance.isInTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        )
                                    ) {
                                        PushPresentWeather.instance.startTodayWeatherFcmPush(push)
                                    } else {
                                        NotificationShownReporter.deletePush(push.pushId)
                                    }
                                }
                            }
                            "31" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    val pushPresentWeather = PushPresentWeather.instance
                                    if (pushPresentWeather.isWithinTimeRange(pushConfigFromJson.startTime, pushConfigFromJson.endTime)) {
                                        pushPresentWeather.futureWeatherPush(push)
                                    } else {
                                        NotificationShownReporter.deletePush(push.pushId)
                                    }
                                }
                            }
                            "18" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    if (instance.isInTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        )
                                    ) {
                                        instance.pushFcmMorningPaper(
                                            push,
                                            "ListenNews_MorningPaper"
                                        )
                                    } else {
                                        NotificationShownReporter.deletePush(push.pushId)
                                    }
                                }
                            }
                            "19" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    if (instance.isInTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        )
                                    ) {
                                        instance.pushFcmEveningNews(
                                            push,
                                            "ListenNews_Topnews"
                                        )
                                    } else {
                                        NotificationShownReporter.deletePush(push.pushId)
                                    }
                                }
                            }
                            "5" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    when {
                                        instance.isInTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        ) -> {
                                            instance.pushFcmMorningPaper(
                                                push,
                                                "MorningPaper"
                                            )
                                        }
                                        else -> {
                                            NotificationShownReporter.deletePush(push.pushId)
                                        }
                                    }
                                }
                            }
                            "6" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    when {
                                        instance.isInTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        ) -> {
                                            instance.pushFcmEveningNews(
                                                push,
                                                "Topnews"
                                            )
                                        }
                                        else -> {
                                            NotificationShownReporter.deletePush(push.pushId)
                                        }
                                    }
                                }
                            }
                            "7" -> {
                                val pushConfigFromJson = push.pushConfigFromJson
                                if (pushConfigFromJson != null) {
                                    when {
                                        instance.isInTimeRange(
                                            pushConfigFromJson.startTime,
                                            pushConfigFromJson.endTime
                                        ) -> {
                                            instance.historyTodayPush(push)
                                        }
                                        else -> {
                                            NotificationShownReporter.deletePush(push.pushId)
                                        }
                                    }
                                }
                            }
                        }
                        // Shown or not, taken out of the stored pushes, so a later screen-on or
                        // worker run does not show it again.
                        NotificationShownReporter.deletePush(push.pushId)
                    } else {
                        // A non-counted push from another day is always reported with the
                        // date-mismatch code and removed, whatever pushDataEffectiveDays holds.
                        Analytics.logEvent(
                            "Sum_FcmPush_ShowFail",
                            "Type", pushTypeLabel,
                            "PushID", push.pushId,
                            "Code", "${NotificationShownReporter.CODE_DATE_MISMATCH}"
                        )
                        NotificationShownReporter.deletePush(push.pushId)
                    }
                }
            }
        }

        @JvmStatic
        fun get(): PushNotifyTask {
            return instance
        }

        // These three constants hold the same strings as the literal keys written in
        // processPushes, historyTodayPush, pushFcmEveningNews, tryShowPush and the fcmPush*
        // methods. A key renamed here must be renamed in those literals too, or the interval
        // checks will read a key that is no longer written.
        private const val KEY_FCM_PUSH_LATEST_TIME ="key_fcm_push_last_show_time"
        private const val KEY_UNLOCK_PUSH_LAST_SHOW_TIME ="key_unlock_push_last_show_time"
        private const val KEY_BRIGHT_PUSH_LAST_SHOW_TIME ="key_bright_push_last_show_time"

        // Starts the push task that matches the app's source type
        fun launchPushTask() {
            // Trace of the branches: sourceType 5 or 6 starts RetainHotTopNewsTask. 2, 3, 14 and
            // 15 fall through to RetainRelatedNewsTask with LocalNewsApp.sourceId. Any other
            // value, for example 7, passes the first two checks and starts
            // RetainWeatherNewsLambda. Each branch launches in AppDispatchers.scope and returns
            // without waiting.
            val sourceType = LocalNewsApp.sourceType
            if (sourceType != 2 && sourceType != 3) {
                if (sourceType == 5 || sourceType == 6) {
                    AppDispatchers.scope.launch { RetainHotTopNewsTask(instance).run() }
                    return
                }
                if (sourceType != 14 && sourceType != 15) {
                    AppDispatchers.scope.launch(block = RetainWeatherNewsLambda(instance))
                    return
                }
            }
            val sourceId = LocalNewsApp.sourceId
            AppDispatchers.scope.launch { RetainRelatedNewsTask(instance, sourceId).run() }
        }
    }

    /**
     * Hands out the stored deep-link news once. Only while deep_link_push is false does it parse
     * deep_link_news, and a successful parse sets the flag, so later calls return null. When
     * nothing parses, the deep_link_weather flag yields a placeholder News of type "weather". That
     * path does not set the flag, so it can repeat on later calls.
     */
    private fun getDeepLinkNews(): News? {
        var news: News? = null
        val hasDeepLink = try {
            MMKV.defaultMMKV().decodeBool("deep_link_push", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (!hasDeepLink) {
            val newsJson: String = try {
                MMKV.defaultMMKV().decodeString("deep_link_news") ?: ""
            } catch (e: java.lang.Exception) {
                e.toString()
                ""
            }
            news = try {
                GsonProvider.getGson().fromJson(newsJson, News::class.java)
            } catch (e: java.lang.Exception) {
                e.toString()
                null
            }
            if (news != null) {
                try {
                    MMKV.defaultMMKV().encode("deep_link_push", true)
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            } else {
                val hasWeatherNews = try {
                    MMKV.defaultMMKV().decodeBool("deep_link_weather", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (hasWeatherNews) {
                    news = News()
                    news.type = "weather"
                }
            }
        }
        return news
    }

    /**
     * Looks up a config by resource id and push type. For types other than 3 and 4 a miss falls
     * back to the entry stored under id "30", type 0. Null comes back when types 3 or 4 miss, or
     * when the fallback entry is missing too.
     */
    private suspend fun loadPushConfig(
        pushResId: String,
        pushType: Int
    ): PushConfig? {
        val pushConfig: PushConfig? =
            pushRepository.getPushConfig(pushResId, pushType)
        var config = pushConfig
        // Fall back to the default config, except for push types 3 and 4
        if (pushType != 3
            && pushType != 4
            && config == null
        ) {
            config = pushRepository
                .getPushConfig(
                    "30",
                    0
                )
        }
        return config
    }

    /**
     * Refreshes the push configs from the server at most once per day. The stored update date is
     * written only after a non-empty list replaced the old configs.
     */
    suspend fun syncPushStrategy() {
        val pushDateData: String = try {
            MMKV.defaultMMKV().decodeString("key_push_strategy_update_date") ?: ""
        } catch (e: java.lang.Exception) {
            e.toString()
            ""
        }
        val currentDate: String =
            DateFormatter.formatDateDashed(System.currentTimeMillis())
        // A stored date equal to today's dashed date means today's sync already succeeded, so no
        // request is made.
        if (pushDateData == currentDate) {
            return
        }
        // With no stored date (first sync ever) the user-type check is skipped and the request is
        // always made. After that, only users for whom isUserTypeOne is true fetch again.
        if (pushDateData.length != 0) {
            val helper = NewsApplication.Helper
            val isTypeOne: Boolean = helper.isUserTypeOne
            if (!isTypeOne) {
                helper.isUserTypeOne
                return
            }
        }
        val result = UserSingleton.safeApiCall { it.getPushStrategies() }
        val data: PushStrategyListResp? = result.data?.data
        val error = result.error
        if (error == null) {
            // A null or empty list keeps the old configs and leaves the date unwritten, so the
            // next call tries again. A non-null error does the same, by falling through to the end
            // of the method.
            if (data?.list == null || data.list.isEmpty()) {
                return
            }

            // The old configs are deleted before the new ones are inserted, so a failure between
            // these two calls leaves the table empty until the next successful sync.
            pushRepository.deleteAllPushConfigs()
            pushRepository.insertPushConfigs(data.list)
            try {
                MMKV.defaultMMKV().encode("key_push_strategy_update_date", currentDate)
            } catch (e: java.lang.Exception) {
                e.toString()
            }
            return
        }
    }

    /**
     * Bookkeeping after a local news push is shown. It writes show times, appends to the show
     * history, logs events and may preload ads or light the screen. The time keys written here
     * (last_*_show_time) are separate from the key_*_push_last_show_time keys that the FCM
     * interval checks read.
     */
    fun recordPushShown(news: News, pushConfig: PushConfig, pushType: String) {
        val currentTime = System.currentTimeMillis()
        DateFormatter.formatDateTime(currentTime)
        try {
            MMKV.defaultMMKV().encode("last_normal_push_show_time", currentTime)
        } catch (e: java.lang.Exception) {
            e.toString()
        }
        // Only screen statuses 3 and 4 get their own extra timestamp. Every other status updates
        // only last_normal_push_show_time.
        when (pushConfig.screenStatus) {
            3 -> {
                DateFormatter.formatDateTime(currentTime)
                try {
                    MMKV.defaultMMKV().encode("last_bright_screen_push_show_time", currentTime)
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            }
            4 -> {
                DateFormatter.formatDateTime(currentTime)
                try {
                    MMKV.defaultMMKV().encode("last_unlock_push_show_time", currentTime)
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            }
        }

        val pushResultList = ArrayList<PushResult>()
        var json = ""
        try {
            // The history is stored as one JSON entry per key, key_local_news_push_show_history0
            // up to index - 1, with the count under the _array_index key. A missing count decodes
            // as 0 and reads nothing.
            val index: Int = try {
                MMKV.defaultMMKV().decodeInt("key_local_news_push_show_history_array_index")
            } catch (e: Exception) {
                e.toString()
                0
            }
            // Empty entries are skipped. A Gson failure throws out of the loop into the catch
            // below, and the entries parsed before it stay in pushResultList.
            for (i in 0 until index) {
                val key = "key_local_news_push_show_history$i"
                json = try {
                    MMKV.defaultMMKV().decodeString(key) ?: ""
                } catch (e: java.lang.Exception) {
                    e.toString()
                    ""
                }
                if (!TextUtils.isEmpty(json)) {
                    val gson = GsonProvider.getGson()
                    val pushResult = gson.fromJson<PushResult>(json, object : TypeToken<PushResult>() {}.type)
                    pushResultList.add(pushResult)
                }
            }
        } catch (e: Throwable) {
            // The stored history is unreadable: report it and clear it
            try {
                val logger = Logger.getInstance()
                val user = UserCenter.getUser()
                logger.setCustomKey("User", user?.toString() ?: "")
                Logger.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key key_local_news_push_show_history, tempValue " + json + ", class " + PushResult::class
                )
                Logger.getInstance().recordException(e)
                val mMKVarr: MMKV = MMKV.defaultMMKV()
                val arrayIndex = try {
                    MMKV.defaultMMKV().decodeInt("key_local_news_push_show_history_array_index")
                } catch (e: Exception) {
                    e.toString()
                    0
                }
                for (i in 0 until arrayIndex) {
                    mMKVarr.removeValueForKey("key_local_news_push_show_history$i")
                }
                mMKVarr.removeValueForKey("key_local_news_push_show_history_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }
        // Keep at most 30 entries, dropping the oldest one
        val history = pushResultList.toMutableList()
        // Trace: with 29 entries the new one is appended, giving 30. With 30, the oldest is
        // removed first and the new one appended, so the size stays 30. If more than 30 were
        // stored, only one is removed per call.
        if (history.size < 30) {
            history.add(PushResult(news.newsId.toString(), news.eventId))
        } else {
            history.removeFirst()
            history.add(PushResult(news.newsId.toString(), news.eventId))
        }
        // The list goes back under the same base key that was read above, so the next call reads
        // this list, with the new entry, as its history.
        KeyValueStore.putList("key_local_news_push_show_history", history)
        val noticeType = news.pushType.toString()
        Analytics.logEvent(
            "Sum_Push_Show",
            "Function",
            pushType,
            "NoticeType",
            noticeType
        )
        // Notice types 15, 16 and 17 also send a media "show" event. Every notice type sends the
        // newsletter and custom-news show events below.
        when (noticeType) {
            "15" -> MediaNewsEvent.onMediaNewsEvent(
                "show",
                news
            )
            "16" -> MediaNewsEvent.onMediaNewsEvent(
                "show",
                news
            )
            "17" -> MediaNewsEvent.onMediaNewsEvent(
                "show",
                news
            )
        }
        NewsletterEvent.Companion.onShowEvent(
            news.newsId,
            news.resId,
            "local_push2"
        )
        CoustomNewsPushEvent.onPushEvent("show", news.newsId.toString())
        if (pushConfig.preLoadAds == 1) {
            AdHelper.reloadAds()
        }
        val helper: NewsApplication.Helper = NewsApplication.Helper
        // The screen is lit only when it is off and the config asks for it with lightScreen 1.
        if (DeviceHelper.isScreenOff(helper.getApplication()) && pushConfig.lightScreen == 1) {
            DeviceHelper.lightUpScreen(helper.getApplication())
        }
    }

    /**
     * Shows at most one stored push as a supplement when today's show count is still below the
     * number of whole hours passed today. The push's config is rewritten so that the display gates
     * in processSupplementPush do not block it.
     */
    suspend fun showFcmPushOnce() {
        val currentDate: String = DateFormatter.formatDateDashed(System.currentTimeMillis())
        val pushDateData: String = try {
            MMKV.defaultMMKV().decodeString("fcm_push_show_count_date") ?: ""
        } catch (e: java.lang.Exception) {
            e.toString()
            ""
        }
        val pushCountData: Int = try {
            MMKV.defaultMMKV().decodeInt("fcm_push_show_count")
        } catch (e: java.lang.Exception) {
            e.toString()
            0
        }
        val ztime = System.currentTimeMillis()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val mDate: java.util.Date = formatter.parse(formatter.format(java.lang.Long.valueOf(ztime)))!!
        // Seconds since local midnight in the default time zone. For example, 14:30 gives 52,200 s
        // and hour 14, so a stored count of 14 or more returns. Between 00:00 and 00:59 the hour
        // is 0, so nothing is shown.
        val dayTime = (ztime - mDate.time) / 1000 % 86400
        val hour: Int = (dayTime / 3600).toInt()
        // Today's show count may not exceed the hours passed today
        val localCount = if (currentDate == pushDateData) pushCountData else 0
        // A count stored under an earlier date is treated as 0. recordShowCount keeps the count
        // under the same key names.
        if (localCount >= hour) {
            return
        }
        // Only the first stored push is considered. An empty list leaves localPush null, and both
        // let blocks are skipped.
        val localPushes: List<FcmPush> = NotificationShownReporter.getShownPushes()
        val localPush: FcmPush? = localPushes.firstOrNull()
        localPush?.let { fcmPush: FcmPush ->
            val pushConfig: PushConfig? = fcmPush.pushConfigFromJson
            // The overrides are screenStatus 0 (shown on any screen state), no sound, vibration
            // on, light screen, and both display flags at 1, so the reception and landscape checks
            // pass. The result is written back into fcmPush.config as JSON.
            if (pushConfig != null) {
                pushConfig.screenStatus = 0
                pushConfig.needSound = 0
                pushConfig.needVibrate = 1
                pushConfig.lightScreen = 1
                pushConfig.langscapeDisplay = 1
                pushConfig.receptionDisplay = 1
                val gson: Gson = GsonProvider.getGson()
                fcmPush.config = gson.toJson(pushConfig)
            }
        }
        localPush?.let { fcmPush: FcmPush ->
            processSupplementPush(fcmPush)
        }
    }

    /**
     * Starts doFcmPushWork in AppDispatchers.scope and returns at once. By default no push is
     * given and the flag is false.
     */
    fun launchPushTask(pushType: Int, push: FcmPush? = null, flag: Boolean = false) {
        AppDispatchers.scope.launch {
            doFcmPushWork(pushType, flag, push)
        }
    }

    /**
     * Builds and posts the history-today notification with fixed id 10008, so a newer one replaces
     * the older one. A disabled notification permission, a missing news, a missing config and a
     * blocked screen status return before anything is built. A build failure is reported with
     * CODE_NULL_NOTIFICATION.
     */
    suspend fun historyTodayPush(fcmPush: FcmPush) {
        val analyticsInstance = Analytics
        val dateFormatter = DateFormatter
        val keyValueStore = KeyValueStore
        val newsApplication = NewsApplication.INSTANCE
        if (!(newsApplication.applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager).areNotificationsEnabled()
        ) {
            analyticsInstance.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", "HistoryTodayNews",
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.CODE_NOTIFY_DISABLED.toString()
            )
            return
        }
        // All three of newsId, title and content must be non-empty for the push to supply the news
        // directly. newsId and resId are parsed as numbers, so non-numeric values throw out of
        // this method.
        val cachedNews: News? = if (fcmPush.newsId.isNotEmpty()
            && fcmPush.title.isNotEmpty()
            && fcmPush.content.isNotEmpty()) {
            val pushNews = News()
            pushNews.newsId = fcmPush.newsId.toLong()
            pushNews.pushNewsType = fcmPush.newsType
            pushNews.pushId = fcmPush.pushId
            pushNews.noticeType = fcmPush.noticeType
            pushNews.pushGroup = fcmPush.group.toInt()
            pushNews.resId = fcmPush.resId.toInt()
            pushNews.title = fcmPush.title
            pushNews.content = fcmPush.content
            pushNews.imgUrl = fcmPush.imgUrl
            pushNews.thumbnailUrl = fcmPush.imgUrl
            pushNews.jumpPape = fcmPush.jumpPape
            pushNews.dayTime = fcmPush.dayTime
            pushNews.commentCount = fcmPush.commentCount
            val newsJson = try {
                Gson().toJson(pushNews)
            } catch (th: Throwable) {
                ""
            }
            try {
                MMKV.defaultMMKV().encode("history_today_news_json", newsJson)
            } catch (e2: java.lang.Exception) {
                e2.toString()
            }
            try {
                MMKV.defaultMMKV().encode("history_today_news_from_fcm", true)
            } catch (e2: java.lang.Exception) {
                e2.toString()
            }
            try {
                MMKV.defaultMMKV().encode("key_push_history_today_news_local_id", 0L)
            } catch (e2: java.lang.Exception) {
                e2.toString()
            }
            pushNews
        } else {
            // Without those three fields the news comes from newsCache. A null result ends the
            // method without an analytics event.
            newsCache.getNews(fcmPush.pushId, fcmPush.noticeType)
        }
        if (cachedNews == null) {
            return
        }
        // A push without a parseable config also ends here silently, after the news was already
        // stored in MMKV.
        val pushPaper = fcmPush.pushConfigFromJson ?: return
        if (!canShowOnScreenStatus(fcmPush.screenStatus)) {
            analyticsInstance.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", "HistoryTodayNews",
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.CODE_SCREEN_LOCKED.toString()
            )
            return
        }
        val notificationManagerCompat = NotificationManagerCompat.from(newsApplication)
        var notification: Notification? = null
        try {
            val pushNot = PushNotificationBuilder
            val intentBuilder = PushIntentFactory
            val context: Context = newsApplication
            val uri = cachedNews.imgUrl
            // The image is loaded at 90 x 62. When that fails, a custom news tries its custom info
            // image, and otherwise the same imgUrl is tried a second time.
            var newsBitmap: Bitmap? = BitmapLoader.load(context, uri, 90, 62)
            if (newsBitmap == null) {
                val urlStr = if (cachedNews.isCustomNewsForPush)
                    cachedNews.customInfoFromJson?.imgUrl
                else null
                newsBitmap = BitmapLoader.load(context, urlStr ?: cachedNews.imgUrl, 90, 62)
            }
            val sdkInt = Build.VERSION.SDK_INT
            // On SDK 29 and up on a non-custom ROM the full layout with buttons is used. Otherwise
            // the _64 layout is used, and the button texts and click intents are left unset on rv.
            val remoteRes =
                if (sdkInt >= 29 && !DeviceHelper.isCustomRom()) R.layout.layout_history_today_new_notification else R.layout.layout_history_today_new_notification_64
            // With 10 or more comments the button shows the formatted total. Below 10 it shows the
            // add-comment text instead.
            val commentText = if (cachedNews.commentCount >= 10)
                context.getString(R.string.App_Comment_Total, CountFormatter.format(cachedNews.commentCount))
            else
                context.getString(R.string.App_Comment_Add)
            val notInterestedText = context.getString(R.string.App_Not_Interested)
            val packageName = newsApplication.packageName
            val rv = RemoteViews(packageName, remoteRes)
            rv.setTextViewText(R.id.tv_push_title, context.getString(R.string.App_TodayInHistory))
            rv.setTextViewText(R.id.tv_time, dateFormatter.formatMonthDay(context, cachedNews.dayTime))
            if (newsBitmap == null) {
                rv.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
            } else {
                rv.setViewVisibility(R.id.iv_news_logo, View.GONE)
                rv.setImageViewBitmap(R.id.iv_news, newsBitmap)
            }
            if (cachedNews.isVideoNews) {
                rv.setViewVisibility(R.id.iv_type, View.VISIBLE)
                rv.setImageViewResource(R.id.iv_type, R.drawable.icon_video)
            } else if (cachedNews.isVoiceNews) {
                rv.setViewVisibility(R.id.iv_type, View.VISIBLE)
                rv.setImageViewResource(R.id.iv_type, R.drawable.ic_audio_frequency_list)
            } else {
                rv.setViewVisibility(R.id.iv_type, View.GONE)
            }
            rv.setTextViewText(R.id.tv_news_title, cachedNews.showTitle)
            if (sdkInt >= 29 && !DeviceHelper.isCustomRom()) {
                rv.setTextViewText(R.id.btn_comment_count, commentText)
                rv.setTextViewText(R.id.btn_not_interested, notInterestedText)
                val notificationId = 10008
                // The comment button's request code is the news id plus a fixed offset. rv and
                // fallbackRv build their PendingIntents with the same arguments.
                val commentRequestCode = cachedNews.id.toInt() + 30025
                rv.setOnClickPendingIntent(
                    R.id.btn_comment_count,
                    intentBuilder.createNewsPendingIntent(
                        context,
                        notificationId,
                        commentRequestCode,
                        cachedNews,
                        "News_History_Today"
                    )
                )
                rv.setOnClickPendingIntent(
                    R.id.btn_not_interested,
                    intentBuilder.createNotInterestedIntent(
                        context,
                        notificationId,
                        cachedNews,
                        "News_History_Today"
                    )
                )
            }
            // fallbackRv always uses the full layout with both buttons wired, and it becomes the
            // expanded view on every SDK level.
            val fallbackRv = RemoteViews(packageName, R.layout.layout_history_today_new_notification)
            fallbackRv.setTextViewText(R.id.tv_push_title, context.getString(R.string.App_TodayInHistory))
            fallbackRv.setTextViewText(R.id.tv_time, dateFormatter.formatMonthDay(context, cachedNews.dayTime))
            if (newsBitmap == null) {
                fallbackRv.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
            } else {
                fallbackRv.setViewVisibility(R.id.iv_news_logo, View.GONE)
                fallbackRv.setImageViewBitmap(R.id.iv_news, newsBitmap)
            }
            if (cachedNews.isVideoNews) {
                fallbackRv.setViewVisibility(R.id.iv_type, View.VISIBLE)
                fallbackRv.setImageViewResource(R.id.iv_type, R.drawable.icon_video)
            } else if (cachedNews.isVoiceNews) {
                fallbackRv.setViewVisibility(R.id.iv_type, View.VISIBLE)
                fallbackRv.setImageViewResource(R.id.iv_type, R.drawable.ic_audio_frequency_list)
            } else {
                fallbackRv.setViewVisibility(R.id.iv_type, View.GONE)
            }
            fallbackRv.setTextViewText(R.id.tv_news_title, cachedNews.showTitle)
            fallbackRv.setTextViewText(R.id.btn_comment_count, commentText)
            fallbackRv.setTextViewText(R.id.btn_not_interested, notInterestedText)
            fallbackRv.setOnClickPendingIntent(
                R.id.btn_comment_count,
                intentBuilder.createNewsPendingIntent(
                    context,
                    10008,
                    cachedNews.id.toInt() + 30025,
                    cachedNews,
                    "News_History_Today"
                )
            )
            fallbackRv.setOnClickPendingIntent(
                R.id.btn_not_interested,
                intentBuilder.createNotInterestedIntent(
                    context,
                    10008,
                    cachedNews,
                    "News_History_Today"
                )
            )
            val languageCode = LanguageManager.defaultLanguage
            // The language codes jp, kr, in and hi take the _48_1 variant of the compact layout.
            // All others take _48.
            val compactRemoteRes = if (languageCode == "jp" || languageCode == "kr" || languageCode == "in" || languageCode == "hi")
                R.layout.layout_history_today_new_notification_48_1
            else
                R.layout.layout_history_today_new_notification_48
            // rvMax exists only on SDK 31 and up. It then serves as both the collapsed and the
            // heads-up view, and rv is not attached.
            val rvMax: RemoteViews? = if (Build.VERSION.SDK_INT >= 31) {
                RemoteViews(packageName, compactRemoteRes)
            } else null
            rvMax?.let {
                try {
                    it.setTextViewText(R.id.tv_push_title, context.getString(R.string.App_TodayInHistory))
                    it.setTextViewText(R.id.tv_time, dateFormatter.formatMonthDay(context, cachedNews.dayTime))
                    if (newsBitmap == null) {
                        it.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                    } else {
                        it.setViewVisibility(R.id.iv_news_logo, View.GONE)
                        it.setImageViewBitmap(R.id.iv_news, newsBitmap)
                    }
                    if (cachedNews.isVideoNews) {
                        it.setViewVisibility(R.id.iv_type, View.VISIBLE)
                        it.setImageViewResource(R.id.iv_type, R.drawable.icon_video)
                    } else if (cachedNews.isVoiceNews) {
                        it.setViewVisibility(R.id.iv_type, View.VISIBLE)
                        it.setImageViewResource(R.id.iv_type, R.drawable.ic_audio_frequency_list)
                    } else {
                        it.setViewVisibility(R.id.iv_type, View.GONE)
                    }
                    it.setTextViewText(R.id.tv_news_title, cachedNews.showTitle)
                } catch (th: Exception) {
                    th.printStackTrace()
                }
            }
            // In night mode the title colour is set on each view. On the _64 layout the header
            // title colour is set as well.
            if (NightModeHelper.isNightMode()) {
                if (Build.VERSION.SDK_INT >= 29 && !DeviceHelper.isCustomRom()) {
                    rv.setTextColor(R.id.tv_news_title, NightModeHelper.getColors(context).textColor)
                } else {
                    val nightModeHelper = NightModeHelper.getColors(context)
                    rv.setTextColor(R.id.tv_push_title, nightModeHelper.textColor)
                    rv.setTextColor(R.id.tv_news_title, nightModeHelper.textColor)
                }
                fallbackRv.setTextColor(R.id.tv_news_title, NightModeHelper.getColors(context).textColor)
            }
            // A config with its own channel uses that channel. Otherwise needSound and needVibrate
            // pick one of four channels, and a user with isMute 1 always gets the mute channel.
            // Trace: needSound 1, needVibrate 0 gives the sound-only channel, unless the user is
            // muted.
            val channelId = if (pushNot.hasConfigChannel(pushPaper)) {
                NotificationSoundHelper.getChannelId(pushPaper)
            } else {
                var id = "notification_sound_vibration"
                if (pushPaper.needSound == 1 && pushPaper.needVibrate == 0) {
                    id = "notification_sound_only"
                }
                if (pushPaper.needSound == 0 && pushPaper.needVibrate == 1) {
                    id = "notification_vibration_only"
                }
                if (pushPaper.needSound == 0 && pushPaper.needVibrate == 0) {
                    id = "notification_mute"
                }
                val mute = UserCenter.getUser()
                if (mute != null && mute.isMute == 1) {
                    id = "notification_mute"
                }
                id
            }
            val builder = NotificationCompat.Builder(newsApplication, channelId)
            builder.setSmallIcon(R.drawable.ic_notice)
            builder.setColor(context.getColor(R.color.c5))
            val userToLong = UserCenter.getUser()
            if (userToLong != null) {
                val dndMode = userToLong.isDNDMode
                if (dndMode == 1) {
                    // Do-not-disturb hours: 23:00 until 07:00
                    val currentSeconds = dateFormatter.getSecondsSinceMidnight()
                    // Trace: 23:30 is 84,600 s, inside the first range, so the notification is
                    // silent. 06:59 is 25,140 s, under 25,200, so it is silent too. 07:00 is
                    // exactly 25,200 s and rings normally.
                    val bl2 = 82800L <= currentSeconds && currentSeconds < 86400L
                    if (bl2 || (0L <= currentSeconds && currentSeconds < 25200L)) {
                        builder.setSilent(true)
                    }
                }
            }
            builder.setAutoCancel(true)
            // A group key made from the current time gives each push its own group, so the system
            // does not bundle it with earlier pushes.
            builder.setGroup("push_" + System.currentTimeMillis()) // 使用时间戳作为组ID
            builder.setContentTitle(cachedNews.showTitle)
            builder.setContentText(cachedNews.showTitle)
            // The SDK check repeats the one that created rvMax, so rvMax is only null here below
            // SDK 31.
            if (Build.VERSION.SDK_INT >= 31 && rvMax != null) {
                builder.setCustomContentView(rvMax)
                builder.setCustomBigContentView(fallbackRv)
                builder.setCustomHeadsUpContentView(rvMax)
            } else {
                builder.setCustomContentView(rv)
                builder.setCustomBigContentView(fallbackRv)
                builder.setCustomHeadsUpContentView(rv)
            }
            builder.setContentIntent(intentBuilder.createContentIntent(context, cachedNews))
            if (AcStateHelper.isAcActive(context) && pushPaper.useAc == 1) {
                builder.addAction(intentBuilder.createAcIntent(context, true, cachedNews.pushId))
            }
            // Any throwable from loading the image to build() is caught below, leaves notification
            // null and becomes CODE_NULL_NOTIFICATION.
            notification = builder.build()
            try {
                MMKV.defaultMMKV().encode("intent_key_ac_push_id", -2)
            } catch (e2: java.lang.Exception) {
                e2.toString()
            }
        } catch (th2: Throwable) {
            th2.toString()
        }
        var errorCode = 0
        if (notification == null) {
            errorCode = NotificationShownReporter.CODE_NULL_NOTIFICATION
        } else {
            try {
                NotificationShownReporter.report()
                // A failure in notify or in the writes after it is caught and leaves errorCode at
                // 0, so the push is still logged and counted as shown below.
                notificationManagerCompat.notify(10008, notification)
                keyValueStore.putLong("key_last_push_history_today_time", System.currentTimeMillis())
                keyValueStore.putString("key_last_push_history_today_date", dateFormatter.formatDateDashed(System.currentTimeMillis()))
                keyValueStore.putObject("key_daily_paper_config", pushPaper)
                if (DeviceHelper.canLightScreen(newsApplication) && pushPaper.lightScreen == 1) {
                    DeviceHelper.lightUpScreen(newsApplication)
                }
            } catch (th3: Throwable) {
                th3.toString()
            }
        }
        if (errorCode != 0) {
            analyticsInstance.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", "HistoryTodayNews",
                "PushID", fcmPush.pushId,
                "Code", errorCode.toString()
            )
        } else {
            val pConfig = fcmPush.pushConfigFromJson
            if (pConfig != null && pConfig.preLoadAds == 1) {
                AdHelper.reloadAds()
            }
            analyticsInstance.logEventTwoParams(
                "Sum_Push_Show",
                "Function", "HistoryTodayNews",
                "NoticeType", fcmPush.noticeType
            )
            analyticsInstance.logEvent("Sum_FCMPush_Show", "PushID", fcmPush.pushId)
            // Only pushes with useAc 0 move the show time forward. A push with useAc 1 does not
            // delay later pushes, in the same way that processPushes lets types 5 to 7 with useAc
            // 1 skip the interval.
            if (pushPaper.useAc == 0) {
                val showTime = System.currentTimeMillis()
                fcmPush.screenStatus
                dateFormatter.formatDateTime(showTime)
                try {
                    MMKV.defaultMMKV().encode("key_fcm_push_last_show_time", showTime)
                } catch (th4: java.lang.Exception) {
                    th4.toString()
                }
                if (fcmPush.screenStatus == 4) {
                    val unlockTime = showTime
                    fcmPush.screenStatus
                    dateFormatter.formatDateTime(showTime)
                    try {
                        MMKV.defaultMMKV().encode("key_unlock_push_last_show_time", unlockTime)
                    } catch (th5: java.lang.Exception) {
                        th5.toString()
                    }
                }
                if (fcmPush.screenStatus == 3) {
                    val brightTime = showTime
                    fcmPush.screenStatus
                    dateFormatter.formatDateTime(showTime)
                    try {
                        MMKV.defaultMMKV().encode("key_bright_push_last_show_time", brightTime)
                    } catch (th6: java.lang.Exception) {
                        th6.toString()
                    }
                }
            }
            NotificationShownReporter.report()
            // The full-content work runs in the io scope after the show, and the day's show count
            // goes up by one.
            AppDispatchers.io.launch(block = FullContentNewsCoroutine(fcmPush, this))
            recordShowCount(1)
        }
    }

    /**
     * The seven notice types 15, 16, 17, 3, 9, 10 and 12 take the day-effective check and the
     * enqueuePush path in processPushes and processSupplementPush. All other types go through the
     * per-type switch and must be from today.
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
        // Fetches the configs active at this moment (checkAllConfigByStatus) and passes them,
        // ordered, to configStore.dispatchPushes, with a NewsPushCallback for the same push type.
        // Disabled notifications or no active config end it early.
        val context = NewsApplication.INSTANCE.applicationContext
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            return
        }
        val configs = checkAllConfigByStatus(pushType)
        if (configs.isNullOrEmpty()) {
            return
        }
        configs.size
        configStore.dispatchPushes(
            pushType,
            configs, NewsPushCallback(pushType, this)
        )

    }

    /**
     * Shows one stored push while the app is in the background. showFcmPushOnce calls it with the
     * first stored push and a rewritten config. A null push does nothing after the stored shown
     * state has been cleared.
     */
    suspend fun processSupplementPush(fcmPush: FcmPush?) {
        val context = NewsApplication.INSTANCE.applicationContext
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            return
        }

        // Nothing is shown while the app is in the foreground. This check comes before clearShown,
        // so a foreground call leaves the stored shown state untouched.
        if (LocalNewsApp.isForeground) {
            return
        }
        NotificationShownReporter.clearShown()
        val curDate = DateFormatter.formatDateDashed(System.currentTimeMillis())
        pushing = false
        fcmPush?.run {
            val typeStr = getNewsTypeLabel(group.toInt(), fcmPush.noticeType)
            // Counted types compare today's dashed date with formatDateDefaultZone of the push
            // timestamp, and only when pushDataEffectiveDays is 1.
            if (isCountedNoticeType(this)) {
                val pushDayNum = NewsApplication.pushDataEffectiveDays

                val pushDateStr = DateFormatter.formatDateDefaultZone(timestamp)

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
                        NotificationShownReporter.CODE_DATE_MISMATCH.toString()
                    )
                    NotificationShownReporter.deletePush(fcmPush.pushId)
                    return
                }
                // A counted push goes to enqueuePush with status 0, so tryShowPush checks the
                // generic FCM interval key whatever the push's screenStatus is. A missing config
                // skips it without deleting it.
                fcmPush.pushConfigFromJson?.run {
                    enqueuePush(fcmPush, 0)
                }
            } else {
                val pushDateStr = DateFormatter.formatDateDashed(timestamp)
                val dateStr = DateFormatter.formatDateDefaultZone(timestamp)
                // Only types 5, 6, 7, 30 and 31 are handled here. 18 and 19 pass through without
                // being shown. Unlike processPushes, a push handed on to be shown is not deleted
                // here.
                if (curDate == dateStr) {
                    when (fcmPush.noticeType) {
                        "5" -> {
                            fcmPush.pushId
                            // Inside `run` on the PushConfig, startTime and endTime are read from
                            // the config, while isInTimeRange and the show methods belong to this
                            // class.
                            fcmPush.pushConfigFromJson?.run {
                                if (isInTimeRange(startTime, endTime)) {
                                    pushFcmMorningPaper(fcmPush, "MorningPaper")
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.deletePush(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                        "6" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                if (isInTimeRange(startTime, endTime)) {
                                    pushFcmEveningNews(fcmPush, "Topnews")
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.deletePush(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                        "7" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                if (isInTimeRange(startTime, endTime)) {
                                    historyTodayPush(fcmPush)
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.deletePush(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                        "31" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                // Type 31 checks the window with
                                // PushPresentWeather.Instance.isWithinTimeRange rather than
                                // isInTimeRange, the same split as in processPushes.
                                if (PushPresentWeather.Instance.isWithinTimeRange(
                                        startTime,
                                        endTime
                                    )
                                ) {
                                    PushPresentWeather.Instance.futureWeatherPush(fcmPush)
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.deletePush(fcmPush.pushId)
                                    return
                                }
                            }
                        }
                        "30" -> {
                            fcmPush.pushId
                            fcmPush.pushConfigFromJson?.run {
                                if (isInTimeRange(startTime, endTime)) {
                                    PushPresentWeather.Instance.startTodayWeatherFcmPush(fcmPush)
                                } else {
                                    fcmPush.pushId
                                    NotificationShownReporter.deletePush(fcmPush.pushId)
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
                        NotificationShownReporter.CODE_DATE_MISMATCH.toString()
                    )
                    NotificationShownReporter.deletePush(fcmPush.pushId)
                }
            }

        }
    }

    /**
     * 新闻推送的热点新闻
     */
    suspend fun pushFcmEveningNews(fcmPush: FcmPush, eventFun: String) {
        // buildNewsList also stores the news list under the morning_night_news keys as a side
        // effect. An empty or missing list ends the method without an analytics event.
        val curNews: List<News>? =
            if (fcmPush.newsListFromJson.isNullOrEmpty()) null else {
                fcmPush.newsList
                buildNewsList(fcmPush)
            }
        if (curNews.isNullOrEmpty()) {
            return
        }
        curNews.size
        // A missing config ends the method silently. A screen status that canShowOnScreenStatus
        // rejects is logged with CODE_SCREEN_LOCKED and ends it as well.
        val pushConfig = fcmPush.pushConfigFromJson ?: return
        if (!canShowOnScreenStatus(fcmPush.screenStatus)) {// 拦截
            Analytics.trackEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                NotificationShownReporter.CODE_SCREEN_LOCKED.toString()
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

        // Notice type 19 shows only the first news, marked as type 19, through showNews with
        // channel type 2. Every other type shows the whole list through notifyNews with used =
        // false, which writes the hot-news show keys.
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

        // showNews returns its IntRef, which is set to 0 and not changed before the return, so the
        // type 19 branch counts as shown once the image load has been started.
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

            NotificationShownReporter.report()
            recordShowCount(1)
        } else {

            // The failure code logged is notifyNews's return value, for example
            // CODE_NULL_NOTIFICATION when the list notification could not be built.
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

    /**
     * Morning-paper counterpart of pushFcmEveningNews. Type 18 shows its first news through
     * showNews with channel type 1, and other types show the list through notifyNews with used =
     * true, which writes the morning-paper keys. On success the interval keys are written through
     * the companion constants.
     */
    private suspend fun pushFcmMorningPaper(fcmPush: FcmPush,eventFun: String) {
        val jsonString = fcmPush.newsListFromJson
        val newsList = if (jsonString.isNullOrEmpty()) {
            null
        } else {
            fcmPush.newsList
            buildNewsList(fcmPush)
        }
        if (newsList.isNullOrEmpty()) {
            return
        }
        newsList.size
        val remoteConfig = fcmPush.pushConfigFromJson ?: return
        if (canShowOnScreenStatus(fcmPush.screenStatus)) {
            val result: Int? = if (fcmPush.noticeType == "18") {
                newsList.firstOrNull()?.let { news ->
                    news.noticeType = "18"
                    news.pushType = "18".toInt()
                    showNews(news, remoteConfig, 1, eventFun, true)
                }
            } else {
                notifyNews(newsList, remoteConfig, true, fcmPush.pushId, eventFun)
            }
            // A null result only comes from an empty list in the type 18 branch, and it is logged
            // with the code "null".
            if (result == null || result != 0) {
                Analytics.trackEvent(
                    "Sum_FcmPush_ShowFail",
                    "Type", eventFun,
                    "PushID", fcmPush.pushId,
                    "Code", result.toString(),
                )
                return
            }
            if (fcmPush.pushConfigFromJson?.preLoadAds == 1) {
                AdHelper.reloadAds()
            }
            Analytics.run {
                logEvent(
                    "Sum_Push_Show",
                    "Function", eventFun,
                    "NoticeType", fcmPush.noticeType,
                )
                reportEvent(
                    "Sum_FCMPush_Show",
                    "PushID", fcmPush.pushId,
                )
            }
            if (remoteConfig.useAc == 0) {
                val showTimeInMill = System.currentTimeMillis()
                fcmPush.screenStatus
                val showTime =
                    DateFormatter.formatDateTime(showTimeInMill)
                try {
                    MMKV.defaultMMKV().encode(KEY_FCM_PUSH_LATEST_TIME,showTimeInMill)
                } catch (e: Exception) {
                    e.toString()
                }

                if (fcmPush.screenStatus == 4) {
                    fcmPush.screenStatus
                    DateFormatter.formatDateTime(showTimeInMill)
                    try {
                        MMKV.defaultMMKV().encode(KEY_UNLOCK_PUSH_LAST_SHOW_TIME,showTimeInMill)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                if (fcmPush.screenStatus == 3) {
                    fcmPush.screenStatus
                    DateFormatter.formatDateTime(showTimeInMill)
                    try {
                        MMKV.defaultMMKV().encode(KEY_BRIGHT_PUSH_LAST_SHOW_TIME,showTimeInMill)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
            }
            val notificationId = fcmPush.noticeType
            NotificationShownReporter.report()
            recordShowCount(1)
        } else {
            // A blocked screen status is logged with CODE_SCREEN_LOCKED and the method ends. No
            // interval key or show count is written.
            val result = NotificationShownReporter.CODE_SCREEN_LOCKED
            Analytics.trackEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", result.toString(),
            )
            val screenStatusValue = remoteConfig.screenStatus
            val am = NewsApplication.INSTANCE.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            am.isKeyguardSecure()
            am.isKeyguardLocked()
            am.isDeviceLocked()
            am.isDeviceSecure()
            am.isKeyguardLocked()
            remoteConfig.useAc
        }
    }

    /**
     * Starts loading the news image at 344 x 180. The callback builds and posts the notification
     * later, so the return value, always 0 here, only means the load was started. pushChannelType
     * and used are not passed on.
     */
    fun showNews(news: News, config: PushConfig,pushChannelType: Int, eventFun: String, used: Boolean): Int {
        val pushResult = Ref.IntRef()
        pushResult.element = 0

        // A most-discussed news (pushGroup 4, as in the feeds) is drawn with its hot comment and
        // the Comment/Like/Favorite buttons.
        PushNotificationBuilder.loadNewsImage(
            news,
            344f,
            180f,
            if (news.pushGroup == 4) BuildNotificationLambda(news, config, eventFun, this)
            else NewsNotificationCallback(news, config, eventFun, this)
        )
        return pushResult.element
    }

    /**
     * Shows one push from the enqueuePush path. It first checks the show interval against the key
     * picked by `screenStatus` (3 bright, 4 unlock, else generic), then reads the stored push
     * results and either starts the image load or drops the push. Each drop clears `pushing`, then
     * either reports the stored results when the queue is empty or tries the next queued push.
     */
    private fun tryShowPush(fcmPush: FcmPush,screenStatus: Int) {
        val latestFCMPushShowTime =
            when (screenStatus) {
                3 -> {
                    KEY_BRIGHT_PUSH_LAST_SHOW_TIME
                }
                4 -> {
                    KEY_UNLOCK_PUSH_LAST_SHOW_TIME
                }
                else -> {
                    KEY_FCM_PUSH_LATEST_TIME
                }
            }

        val lastShowTime =  try {
            MMKV.defaultMMKV().decodeLong(latestFCMPushShowTime)
        } catch (e: Exception) {
            e.toString()
            0L
        }

        val showExpire = fcmPush.showExpire
        // An interval that has not yet passed clears `pushing` and returns without polling
        // pendingPushes, so queued pushes stay queued until a later drop polls them.
        if (System.currentTimeMillis() - lastShowTime < showExpire.times(60 * 1000)) {
            fcmPush.screenStatus
            fcmPush.showExpire
            pushing = false
            return
        }
        val newsList = Ref.ObjectRef<List<PushResult>>()
        // Stored push results; when one fails to parse, it is reported and the stored list is cleared
        val pushResults = ArrayList<PushResult>()
        var tempValue = ""
        // The stored results are read from key_push_result_list0 up to index - 1. A parse failure
        // records the exception, clears every stored entry and its count, and keeps the entries
        // read before it.
        try {
            val size = try {
                MMKV.defaultMMKV().decodeInt("key_push_result_list_array_index")
            } catch (e: Exception) {
                e.toString()
                0
            }
            tempValue = ""
            for (index in 0 until size) {
                tempValue = try {
                    MMKV.defaultMMKV().decodeString("key_push_result_list$index") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                if (!TextUtils.isEmpty(tempValue)) {
                    val gson = GsonProvider.getGson()
                    pushResults.add(gson.fromJson(tempValue, object : TypeToken<PushResult>() {}.type))
                }
            }
        } catch (throwable: Throwable) {
            try {
                Logger.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                Logger.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key key_push_result_list, tempValue $tempValue, class ${PushResult::class}"
                )
                Logger.getInstance().recordException(throwable)
                val mmkv = MMKV.defaultMMKV()
                val size = try {
                    MMKV.defaultMMKV().decodeInt("key_push_result_list_array_index")
                } catch (e: Exception) {
                    e.toString()
                    0
                }
                for (index in 0 until size) {
                    mmkv.removeValueForKey("key_push_result_list$index")
                }
                mmkv.removeValueForKey("key_push_result_list_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }
        newsList.element = pushResults.toList()

        val group = fcmPush.group
        val noticeType = fcmPush.noticeType
        val channelType = getNewsTypeLabel(group.toInt(),noticeType)

        val remoteConfig = fcmPush.pushConfigFromJson
        // Without a config the push is dropped with CODE_CONFIG_NULL. The stored results are read
        // a second time from MMKV rather than reusing newsList, so an entry cleared above is not
        // counted again.
        if (remoteConfig == null) {
            pushing = false
            Analytics.trackEvent("Sum_FcmPush_ShowFail", "Type", channelType, "PushID", fcmPush.pushId, "Code", NotificationShownReporter.CODE_CONFIG_NULL.toString())
            // With an empty queue the stored results are reported in the app scope and their count
            // is added to today's show count. Otherwise the next queued push is tried at once on
            // this thread, so a run of failing queued pushes recurses, one level per push.
            if (pendingPushes.isEmpty()) {
                newsList.element.size
                val pushResultList = ArrayList<PushResult>()
                var storedValue = ""
                try {
                    val size = try {
                        MMKV.defaultMMKV().decodeInt("key_push_result_list_array_index")
                    } catch (e: Exception) {
                        e.toString()
                        0
                    }
                    storedValue = ""
                    for (index in 0 until size) {
                        storedValue = try {
                            MMKV.defaultMMKV().decodeString("key_push_result_list$index") ?: ""
                        } catch (e: Exception) {
                            e.toString()
                            ""
                        }
                        if (!TextUtils.isEmpty(storedValue)) {
                            val gson = GsonProvider.getGson()
                            pushResultList.add(gson.fromJson(storedValue, object : TypeToken<PushResult>() {}.type))
                        }
                    }
                } catch (throwable: Throwable) {
                    try {
                        Logger.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                        Logger.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArray key key_push_result_list, tempValue $storedValue, class ${PushResult::class}"
                        )
                        Logger.getInstance().recordException(throwable)
                        val mmkv = MMKV.defaultMMKV()
                        val size = try {
                            MMKV.defaultMMKV().decodeInt("key_push_result_list_array_index")
                        } catch (e: Exception) {
                            e.toString()
                            0
                        }
                        for (index in 0 until size) {
                            mmkv.removeValueForKey("key_push_result_list$index")
                        }
                        mmkv.removeValueForKey("key_push_result_list_array_index")
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                AppDispatchers.appScope.launch { reportPushResult(pushResultList, true) }
                recordShowCount(pushResultList.size)
            } else {
                pendingPushes.poll()?.let {
                    tryShowPush(it,it.screenStatus)
                }
            }
            return
        }


        remoteConfig.toString()
        // An allowed screen status hands the push, its config, label, interval status and the
        // stored results to FcmPushImageCallback after the image at width 344 is loaded. `pushing`
        // stays true here.
        if (canShowOnScreenStatus(fcmPush.screenStatus)) {
            PushNotificationBuilder.loadImageUrl(
                fcmPush.imgUrl,
                344f,
                FcmPushImageCallback(fcmPush, remoteConfig, channelType, screenStatus, newsList, this)
            )
        } else {
            Analytics.trackEvent(
                "Sum_FcmPush_ShowFail",
                "Type", channelType,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.CODE_SCREEN_LOCKED.toString(),
            )
            val screenStatusValue = remoteConfig.screenStatus
            val am = NewsApplication.INSTANCE.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            am.isKeyguardSecure()
            am.isKeyguardLocked()
            am.isDeviceLocked()
            am.isDeviceSecure()
            am.isKeyguardLocked()
            pendingPushes.size
            pushing = false
            // Same end as the missing-config case: report the stored results when nothing is
            // queued, or move on to the next queued push.
            if (pendingPushes.isEmpty()) {
                newsList.element.size
                val pushResultList = ArrayList<PushResult>()
                var storedValue = ""
                try {
                    val size = try {
                        MMKV.defaultMMKV().decodeInt("key_push_result_list_array_index")
                    } catch (e: Exception) {
                        e.toString()
                        0
                    }
                    storedValue = ""
                    for (index in 0 until size) {
                        storedValue = try {
                            MMKV.defaultMMKV().decodeString("key_push_result_list$index") ?: ""
                        } catch (e: Exception) {
                            e.toString()
                            ""
                        }
                        if (!TextUtils.isEmpty(storedValue)) {
                            val gson = GsonProvider.getGson()
                            pushResultList.add(gson.fromJson(storedValue, object : TypeToken<PushResult>() {}.type))
                        }
                    }
                } catch (throwable: Throwable) {
                    try {
                        Logger.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                        Logger.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArray key key_push_result_list, tempValue $storedValue, class ${PushResult::class}"
                        )
                        Logger.getInstance().recordException(throwable)
                        val mmkv = MMKV.defaultMMKV()
                        val size = try {
                            MMKV.defaultMMKV().decodeInt("key_push_result_list_array_index")
                        } catch (e: Exception) {
                            e.toString()
                            0
                        }
                        for (index in 0 until size) {
                            mmkv.removeValueForKey("key_push_result_list$index")
                        }
                        mmkv.removeValueForKey("key_push_result_list_array_index")
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                AppDispatchers.appScope.launch { reportPushResult(pushResultList, true) }
                recordShowCount(pushResultList.size)
            } else {
                pendingPushes.poll()?.let {
                    tryShowPush(it,it.screenStatus)
                }
            }
        }

    }

    /**
     * Builds and posts the news-list notification under fixed id 10007, cancelling the previous
     * one first. It returns 0 when posted and CODE_NULL_NOTIFICATION when building threw or
     * returned null.
     */
    private fun notifyNews(newsList: List<News>, config: PushConfig, used: Boolean, pushId: String, eventFun: String): Int {
        val thread = Thread.currentThread()
        val threadName = thread.name
        val notificationManager = NotificationManagerCompat.from(NewsApplication.INSTANCE)
        notificationManager.cancel(10007)

        val notification = try {
            notifyHelper.buildNewsListNotification(NewsApplication.INSTANCE, newsList, config, used, eventFun)
        } catch (e: Throwable) {
            null
        }
        if (notification == null) {
            return NotificationShownReporter.CODE_NULL_NOTIFICATION
        }
        NotificationShownReporter.report()
        notificationManager.notify(10007, notification)
        try {
            KeyValueStore.putObject("key_daily_paper_config", config)
            // used = true marks a morning-paper show and writes the morning-paper time and date.
            // false writes the hot-news keys. The config is stored as key_daily_paper_config in
            // both cases.
            if (used) {
                KeyValueStore.putLong("last_morning_paper_push_show_time", System.currentTimeMillis())
                KeyValueStore.putString("last_morning_paper_show_date", DateFormatter.formatDateDashed(System.currentTimeMillis()))
            } else {
                KeyValueStore.putLong("last_hot_news_push_show_time", System.currentTimeMillis())
                KeyValueStore.putString("last_hot_news_push_show_date", DateFormatter.formatDateDashed(System.currentTimeMillis()))
            }
            if (config.preLoadAds == 1) {
                AdHelper.reloadAds()
            }
            if (DeviceHelper.isScreenLocked(NewsApplication.INSTANCE) && config.lightScreen == 1) {
                DeviceHelper.wakeUpScreen(NewsApplication.INSTANCE)
            }
        } catch (throwable: Throwable) {
            throwable.toString()
        }
        // Failures in the bookkeeping after notify are swallowed, so a posted notification always
        // returns 0.
        return 0
    }

    /**
     * Stores the given screen status as NewsApplication.userType. Only when isUserTypeOne then
     * reports true is the screen receiver registered, with a ScreenStatusCallback for this
     * instance and 1.
     */
    fun onScreenStatusChanged(screenStatus: Int) {
        NewsApplication.userType = screenStatus
        if (NewsApplication.isUserTypeOne) {
            ScreenStateReceiver.register(
                NewsApplication.INSTANCE.applicationContext,
                ScreenStatusCallback(this,1))
        }
    }

    /**
     * Returns the configs whose time window contains the current time. Configs with firstDayShow 0
     * are left out during the first two install days. For push types 3, 9, 15, 16 and 17 only the
     * last matching config of each type is kept, and those are moved to the front.
     */
    suspend fun checkAllConfigByStatus(pushMsgType: Int): List<PushConfig> {
        val configList = pushRepository.getAllConfigs()
        var hadShowTodayNewsConfig: PushConfig? = null
        var hadShowMixNewsConfig: PushConfig? = null
        var hadShowFcmPushConfig: PushConfig? = null
        var hadShowHotNewsConfig: PushConfig? = null
        var hadShowSynMediaConfig: PushConfig? = null

        val list = mutableListOf<PushConfig>()
        configList?.forEach {
            // firstDayShow 0 with installDays below 2 always excludes the config, whatever its
            // time window.
            val withinTime = if (it.firstDayShow == 0 && DateFormatter.installDays() < 2) {
                false
            } else {
                isInTimeRange(it.startTime, it.endTime)
            }

            if (withinTime) {
                when (it.pushType) {
                    3 -> hadShowTodayNewsConfig = it
                    9 -> hadShowMixNewsConfig = it
                    17 -> hadShowSynMediaConfig = it
                    16 -> hadShowFcmPushConfig = it
                    15 -> hadShowHotNewsConfig = it
                    else -> list.add(it)
                }
            }
        }

        // The special push types are moved to the front, the last one added ends up first
        hadShowTodayNewsConfig?.let {
            // Trace of the final order: after type 3, then 9, 16, 17 and 15 are each inserted at
            // index 0, the list starts 15, 17, 16, 9, 3, followed by the other configs in their
            // stored order.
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

    /**
     * Returns false and deletes the stored push, in the app scope, when its media is blocked. A
     * non-numeric mediaId is checked as media 0.
     */
    fun filterMediaPush(fcmPush: FcmPush): Boolean {
        return if (BlockHelper.isMediaBlocked(fcmPush.mediaId.toIntOrNull() ?: 0)) {
            AppDispatchers.appScope.launch { NotificationShownReporter.deletePush(fcmPush.pushId) }
            false
        } else {
            true
        }
    }

    /**
     * Statuses 0, 3, 4 and 5 always pass. 1 passes only while the keyguard is locked and 2 only
     * while it is not. Any other value fails.
     */
    fun canShowOnScreenStatus(status: Int): Boolean {
        val canShow =
            (status == 0 || status == 3 || status == 4) || (status == 1 && KeyguardUtils.isLocked(
                NewsApplication.INSTANCE
                    .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)) || (status == 2 && !KeyguardUtils.isLocked(
                NewsApplication.INSTANCE.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            )) || status == 5

        return canShow
    }

    /**
     * Adds `size` to today's show count, which showFcmPushOnce compares with the hour of day. A
     * size of 0 or below changes nothing.
     */
    fun recordShowCount(size: Int) {
        if (size > 0) {
            val curDate = DateFormatter.formatDateDashed(System.currentTimeMillis())

            var lastDate = KeyValueStore.getString("fcm_push_show_count_date")
            var lastCount = KeyValueStore.getInt("fcm_push_show_count")

            // On a new day the old count is dropped. Trace: yesterday's count is 5, so today's
            // first call with size 1 stores 1, not 6.
            if (curDate != lastDate) {
                lastCount = 0
                KeyValueStore.putString("fcm_push_show_count_date", curDate)
            }
            KeyValueStore.putInt("fcm_push_show_count", lastCount + size)
        }
    }

    /**
     * Deletes week-old news at most once per day and only while the app is in the background.
     */
    suspend fun deleteAgoWeekNews() {
        if (LocalNewsApp.isForeground) {
            return
        }
        val curDate = DateFormatter.formatDateDashed(System.currentTimeMillis())
        val lastDate = try {
            MMKV.defaultMMKV().decodeString("last_delete_old_news_time") ?: ""
        } catch (e: Exception) {
            e.toString()
            ""
        }

        if (curDate == lastDate) {
            return
        }
        // The date is written only after deleteWeekAgoNews returns normally. A throwable leaves it
        // unset, so the next call retries.
        try {
            configStore.deleteWeekAgoNews()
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

    /** Runs processPushes over the stored pushes that wait for this screen status. */
    suspend fun showPendingPushes(screenStatus: Int, type: Int) {
        processPushes(this, NotificationShownReporter.getShownPushes().filter { it.screenStatus == screenStatus }, type)
    }

    /**
     * bPushOnSwitch is the screen status used to filter the stored pushes. type is passed through
     * to enqueuePush.
     */
    fun launchShowTask(bPushOnSwitch: Int, type: Int) {
        AppDispatchers.appScope.launch {
            showPendingPushes(bPushOnSwitch, type)
        }
    }

    /**
     * Registers the screen-state receiver, refreshes the desk widget, then runs the daily old-news
     * cleanup. The receiver works from the stored pushes, not from pendingPushes.
     */
    suspend fun execute() {
        ScreenStateReceiver.register(NewsApplication.INSTANCE.applicationContext) {
            // An empty queue only clears `pushing`. Otherwise the stored pushes of
            // notifyHelper.pushOnSwitch's status are processed with type 0.
            if (pendingPushes.isEmpty()) {
                pushing = false
                return@register
            }

            launchShowTask(notifyHelper.pushOnSwitch, 0)
        }

        NewsDeskWidgetHelper.refresh(false)

        deleteAgoWeekNews()
    }

    /**
     * Entry gate for an FCM history-today push. The checks run in order: notification permission,
     * config, first day, time window. The push is then recorded, left stored for night statuses,
     * then checked for the interval, reception and landscape before historyTodayPush.
     */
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
        val pushConfig = push.pushConfigFromJson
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
        // screenStatus and showExpire are copied from the config before recordPush, so a stored
        // push later carries them into processPushes' interval check and the showPendingPushes
        // filter.
        push.screenStatus = pushConfig.screenStatus
        push.showExpire = pushConfig.showExpire
        // This method counts first days with installDays. The paper entry methods below use
        // getPermissionGuideDays for the same check.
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
        if (!isInTimeRange(pushConfig.startTime, pushConfig.endTime)) {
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

        NotificationShownReporter.syncNoticeType(push.noticeType)
        NotificationShownReporter.recordPush(push)
        // Screen statuses 3, 4 and 5 end here after the push was recorded. It is shown later, when
        // a screen event runs showPendingPushes for that status.
        if (isNightStatus(push.screenStatus)) {
            return
        }
        // Only useAc 0 applies the interval, and always against the generic FCM key, whatever the
        // screen status.
        if (pushConfig.useAc == 0) {
            val lastShowTime =
                try {
                    MMKV.defaultMMKV()
                        .decodeLong("key_fcm_push_last_show_time")
                } catch (e: Exception) {
                    e.toString()
                    0L
                }
            if (System.currentTimeMillis() - lastShowTime < push.showExpire * 60 * 1000) {
                return
            }
        }
        // A foreground app with receptionDisplay 0 blocks the push with CODE_FOREGROUND. The paper
        // entry methods use CODE_RECEPTION_HIDDEN for the same case.
        if (push.pushConfigFromJson?.receptionDisplay == 0 && LocalNewsApp.isForeground) {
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
        if (push.pushConfigFromJson?.langscapeDisplay == 0 && !NewsApplication.isPortrait) {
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

    // Checks the notification permission, the push config and the allowed time window
    // before handing a morning paper, listen-news morning paper or night paper push
    // over to be shown.

    suspend fun fcmPushMorningPaper(push: FcmPush, tag: String) {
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
                NotificationShownReporter.CODE_NOTIFY_DISABLED.toString()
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
                NotificationShownReporter.CODE_CONFIG_NULL.toString()
            )
            return
        }
        push.screenStatus = cfg.screenStatus
        push.showExpire = cfg.showExpire
        // Same gate order as fcmPushHistoryTodayPush, except that the first-day check uses
        // getPermissionGuideDays.
        if (cfg.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_FIRST_DAY.toString()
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
                NotificationShownReporter.CODE_OUT_OF_TIME.toString()
            )
            push.newsId
            return
        }
        NotificationShownReporter.processNoticeType(push.noticeType)
        NotificationShownReporter.recordPush(push)
        // Night statuses end here after recordPush, leaving the push to be shown on a later screen
        // event through processPushes.
        if (isNightStatus(push.screenStatus)) {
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
                NotificationShownReporter.CODE_RECEPTION_HIDDEN.toString()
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
                    NotificationShownReporter.CODE_LANDSCAPE.toString()
                )
                return
            }
        }
        pushFcmMorningPaper(push, tag)
    }

    /**
     * Same gates, in the same order, as fcmPushMorningPaper. The caller's tag decides the
     * analytics label and reaches pushFcmMorningPaper unchanged.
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
                NotificationShownReporter.CODE_NOTIFY_DISABLED.toString()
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
                NotificationShownReporter.CODE_CONFIG_NULL.toString()
            )
            return
        }
        push.screenStatus = cfg.screenStatus
        push.showExpire = cfg.showExpire

        if (cfg.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_FIRST_DAY.toString()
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
                NotificationShownReporter.CODE_OUT_OF_TIME.toString()
            )
            push.newsId
            return
        }
        NotificationShownReporter.processNoticeType(push.noticeType)
        NotificationShownReporter.recordPush(push)
        if (isNightStatus(push.screenStatus)) {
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
                NotificationShownReporter.CODE_RECEPTION_HIDDEN.toString()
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
                    NotificationShownReporter.CODE_LANDSCAPE.toString()
                )
                return
            }
        }
        pushFcmMorningPaper(push, tag)
    }

    /**
     * Night-paper entry point: the same gates as fcmPushMorningPaper, ending in
     * pushFcmEveningNews, so notifyNews writes the hot-news keys.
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
                NotificationShownReporter.CODE_NOTIFY_DISABLED.toString()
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
                NotificationShownReporter.CODE_CONFIG_NULL.toString()
            )
            return
        }
        push.screenStatus = cfg.screenStatus
        push.showExpire = cfg.showExpire

        if (cfg.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type",
                tag,
                "PushID",
                push.pushId,
                "Code",
                NotificationShownReporter.CODE_FIRST_DAY.toString()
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
                NotificationShownReporter.CODE_OUT_OF_TIME.toString()
            )
            push.newsId
            return
        }
        NotificationShownReporter.processNoticeType(push.noticeType)
        NotificationShownReporter.recordPush(push)
        if (isNightStatus(push.screenStatus)) {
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
                NotificationShownReporter.CODE_RECEPTION_HIDDEN.toString()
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
                    NotificationShownReporter.CODE_LANDSCAPE.toString()
                )
                return
            }
        }
        pushFcmEveningNews(push, tag)
    }

    /**
     * Same gates as fcmPushNightPaper, but its foreground check reads LocalNewsApp.isAppForeground
     * and logs CODE_FOREGROUND.
     */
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
                "Code", NotificationShownReporter.CODE_NOTIFY_DISABLED.toString()
            )
            return
        }

        val config = push.pushConfigFromJson
        if (config == null) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.CODE_CONFIG_NULL.toString()
            )
            return
        }

        push.screenStatus = config.screenStatus
        push.showExpire = config.showExpire

        if (config.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.CODE_FIRST_DAY.toString()
            )
            return
        }

        if (!isInTimeRange(config.startTime, config.endTime)) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.CODE_OUT_OF_TIME.toString()
            )
            return
        }

        NotificationShownReporter.reportNoticeType(push.noticeType)
        NotificationShownReporter.recordPush(push)

        if (isNightStatus(push.screenStatus)) {
            return
        }

        if (config.useAc == 0) {
            val lastShowTime = try {
                MMKV.defaultMMKV().decodeLong("key_fcm_push_last_show_time")
            } catch (e: Exception) {
                0L
            }
            if (System.currentTimeMillis() - lastShowTime < push.showExpire * 60000) {
                return
            }
        }

        val config1 = push.pushConfigFromJson
        // config1 and config2 reread pushConfigFromJson. The gates apply only when a config
        // parses, and `config` above is already non-null.
        if (config1 != null && config1.receptionDisplay == 0 && LocalNewsApp.isAppForeground) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.CODE_FOREGROUND.toString()
            )
            return
        }

        val config2 = push.pushConfigFromJson
        if (config2 != null && config2.langscapeDisplay == 0 && !NewsApplication.isPortrait) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", type,
                "PushID", push.pushId,
                "Code", NotificationShownReporter.CODE_LANDSCAPE.toString()
            )
            return
        }
        pushFcmEveningNews(push,type)
    }
    /**
     * Non-suspending entry for a news push. Its gates come in this order: permission, overlay,
     * expiry, news id and config, first day, time window, record, night status, foreground,
     * landscape. A push that passes them all goes to enqueuePush with its own screen status.
     */
    fun handlePushEvent(fcmPush: FcmPush, eventFun: String) {
        // Notification global permissions are required
        val notificationManager = NewsApplication.INSTANCE.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.CODE_NOTIFY_DISABLED.toString()
            )
            return
        }

        // canDrawOverlays returning true ends the method without an analytics event, the same as
        // in processPushes.
        if (Settings.canDrawOverlays(NewsApplication.INSTANCE.applicationContext)) return

        // News or push expired
        if (System.currentTimeMillis() - fcmPush.timestamp > NewsApplication.getPushExpireMillis()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.CODE_OUT_OF_TIME.toString()
            )
            return
        }

        val newsId = fcmPush.newsId
        val config = fcmPush.config
        // An empty newsId or an empty config string both count as a missing config here, before
        // the config is parsed.
        if (newsId.isNullOrEmpty() || config.isEmpty()) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.CODE_CONFIG_NULL.toString()
            )
            return
        }

        val pushConfig = fcmPush.pushConfigFromJson ?: return
        fcmPush.screenStatus = pushConfig.screenStatus
        fcmPush.showExpire = pushConfig.showExpire

        // Skip during the first days unless the config allows it
        if (pushConfig.firstDayShow == 0 && DateFormatter.getPermissionGuideDays() < 2) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.CODE_FIRST_DAY.toString()
            )
            return
        }

        // Do not display if it is not within the time range
        if (!isInTimeRange(pushConfig.startTime, pushConfig.endTime)) {
            Analytics.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.CODE_OUT_OF_TIME.toString()
            )
            return
        }

        // recordPush runs in the app scope, so it can finish after this method has already
        // enqueued the push.
        AppDispatchers.appScope.launch { NotificationShownReporter.recordPush(fcmPush) }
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
                "Code", NotificationShownReporter.CODE_FOREGROUND.toString()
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
                    "Code", NotificationShownReporter.CODE_LANDSCAPE.toString()
                )
                return
            }
        }

        // The push's screenStatus becomes tryShowPush's interval key selector, so status 3 or 4
        // pushes are spaced by their own keys.
        enqueuePush(fcmPush, fcmPush.screenStatus)
    }

    /**
     * When a push is already being shown, the new one is queued (dropped if 100 are waiting).
     * Otherwise the flag is set and the push is shown directly on the calling thread.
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
     * Turns the push's news list into News objects that carry the push's id, notice type, jump
     * page, data id and day. Each newsId is parsed as a Long, so a non-numeric id throws.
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
            news.pushGroup = it.pushGroup
            // A most-discussed news' push (pushGroup 4) shows these (BuildNotificationLambda)
            news.hotComment = it.hotComment
            news.commentatorList = it.commentatorList
            news.commentCount = it.commentCount
            news.resId = it.resId
            news.title = it.title
            // The source line of the push (PushNotificationBuilder.bindNewsInfo)
            news.mediaName = it.mediaName
            news.publishTime = it.publishTime
            news.imgUrl = it.imgUrl
            news.thumbnailUrl = it.imgUrl
            news.jumpPape = push.jumpPape
            news.dataId = push.dataId
            news.dayTime = push.dayTime
            newsList.add(news)
            newsIdList.add(it.newsId.toLong())
        }
        // Writes the raw list JSON, the id list and the from-FCM flag each time, including when
        // the list is empty.
        KeyValueStore.apply {
            putString("morning_night_news_json", push.newsList)
            putList("morning_night_news", newsIdList)
            putBoolean("morning_night_news_from_fcm", true)
        }
        return newsList
    }

    /**
     * Statuses 3, 4 and 5 wait for a screen event: the entry methods record the push and return
     * without showing it.
     */
    fun isNightStatus(screenStatus: Int): Boolean {
        return screenStatus == 3
                || screenStatus == 4
                || screenStatus == 5
    }

    /**
     * Loads the news image at 344 x 180 and lets DeepLinkNotificationCallback build and show the
     * notification.
     */
    fun showNewsNotification(
        news: News,
    ) {
        PushNotificationBuilder.buildAndShow(
            news,
            344.0f,
            180.0f,
            DeepLinkNotificationCallback(news)
        )
    }

    /**
     * Half-open window in seconds since midnight. Trace: start 25,200 and end 36,000 match
     * 07:00:00 through 09:59:59, and 10:00:00 does not. A start at or after the end gives an empty
     * range, so a window crossing midnight never matches.
     */
    fun isInTimeRange(startTime: Long, endTime: Long): Boolean {
        val currentTime = DateFormatter.secondsSinceMidnight
        return currentTime in startTime until endTime
    }

    /**
     * Analytics label. The notice type is checked first and the news type only when it matches
     * none of those. Trace: notice type 3 with group 4 gives News_mostdiscussed, while notice type
     * 9 gives News_EditNews whatever the group.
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
     * Same mapping as getNewsTypeLabel, with each label carrying a _Local suffix.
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
}
