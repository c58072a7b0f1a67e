package com.telrenia.android.localnews.core.push.task

import localnews.api.UserCenter
import ad.AdHelper
import android.app.KeyguardManager
import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import cache.NewsCache
import com.facebook.internal.c0_2
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import com.tencent.mmkv.MMKV
import crash.Logger as CrashReporter
import listener.ScreenStatusCallback
import notification.PushNotificationBuilder
import service.notification.NotificationShownReporter
import repository.newsdb.NewsRepository
import screen.ScreenStatusManager
import app.push.SettingsStore
import app.support.Analytics
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.KeyValueStore
import push.weather.PushPresentWeather
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Ref

class PushNotifyTask {
    companion object {
        /**
         * Epoch-millisecond times of the last shown push, kept in the default MMKV: one for screen
         * status 3, one for status 4 and a general one for all other states.
         */
        private const val KEY_FCM_PUSH_LATEST_TIME ="key_fcm_push_last_show_time"
        private const val KEY_UNLOCK_PUSH_LAST_SHOW_TIME ="key_unlock_push_last_show_time"
        private const val KEY_BRIGHT_PUSH_LAST_SHOW_TIME ="key_bright_push_last_show_time"

    }
    private var pushing = false

    private val newsCache = NewsCache()

    lateinit var pushRepository: NewsRepository

    lateinit var configStore: SettingsStore

    lateinit var configRepository: PushPresentWeather

    /**
     * Pushes waiting to be tried; poll returns null when the queue is empty.
     */
    private var pendingPushes = LinkedBlockingQueue<FcmPush>()

    private suspend fun pushFcmMorningPaper(fcmPush: FcmPush,eventFun: String) {
        val jsonString = fcmPush.newsListFromJson
        // An empty or missing JSON field ends the method without any event being logged.
        val newsList = if (jsonString.isNullOrEmpty()) {
            null
        } else {
            fcmPush.newsList
            parseNewsList(fcmPush)
        }
        if (newsList.isNullOrEmpty()) {
            return
        }
        newsList.size
        // Without a push config nothing is shown or logged.
        val remoteConfig = fcmPush.pushConfigFromJson ?: return
        if (canShowOnScreenStatus(fcmPush.screenStatus)) {
            // Notice type 18 shows only the first news item through showNews on channel type 1;
            // any other type posts the whole list as one notification.
            val result: Int? = if (fcmPush.noticeType == "18") {
                newsList.firstOrNull()?.let { news ->
                    news.noticeType = "18"
                    news.pushType = "18".toInt()
                    showNews(news, remoteConfig, 1, eventFun, true)
                }
            } else {
                notifyNews(newsList, remoteConfig, true, fcmPush.pushId, eventFun)
            }
            // Only 0 counts as shown. A null or any other code is logged as a failure, and no
            // timestamps or show counts are recorded.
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
            // Last-show times are written only when useAc is 0. The general key is always set, and
            // the key for screen status 3 or 4 is also set, so tryShowPush throttles both the
            // general case and that screen state.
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
            // The notice type is passed on as the notification id for the shown report.
            val notificationId = fcmPush.noticeType
            NotificationShownReporter.onNotificationShown(notificationId)
            recordShowCount(1)
        } else {
            // When the screen state does not allow a show, no timestamps are written, so the
            // throttle window is not restarted.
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
     * The result is read as soon as loadNewsImage returns, so only a code the callback writes
     * before that point is seen; otherwise this returns the initial 0, which callers treat as
     * success.
     */
    fun showNews(news: News?, config: PushConfig,pushChannelType: Int, eventFun: String, used: Boolean): Int {
        val pushResult = Ref.IntRef()
        pushResult.element = 0

        PushNotificationBuilder.loadNewsImage(
            news,
            344f,
            180f,
            ShowPushNotificationTask(pushChannelType, eventFun,  news, config, used,this,pushResult)
        )
        return pushResult.element
    }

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
        // showExpire is in minutes: with showExpire 30 the window is 30 * 60000 = 1,800,000 ms, so
        // a push whose last show was 10 minutes ago is dropped. A missing or unreadable timestamp
        // gives 0, which lets the push through.
        if (System.currentTimeMillis() - lastShowTime < showExpire.times(60 * 1000)) {
            fcmPush.screenStatus
            fcmPush.showExpire
            // Every early exit clears pushing so a later push is not blocked.
            pushing = false
            return
        }
        val newsList = Ref.ObjectRef<List<PushResult>>()
        // Stored push results; when one fails to parse, it is reported and the stored list is cleared
        val pushResults = ArrayList<PushResult>()
        var tempValue = ""
        try {
            // Stored results use a count under "key_push_result_list_array_index" and one JSON
            // string per entry under "key_push_result_list" followed by the index, for example
            // "key_push_result_list0". Empty entries are skipped.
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
                    val gson = c0_2.a()
                    pushResults.add(gson.fromJson(tempValue, object : TypeToken<PushResult>() {}.type))
                }
            }
        } catch (throwable: Throwable) {
            try {
                CrashReporter.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                CrashReporter.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key key_push_result_list, tempValue $tempValue, class ${PushResult::class}"
                )
                CrashReporter.getInstance().recordException(throwable)
                val mmkv = MMKV.defaultMMKV()
                val size = try {
                    MMKV.defaultMMKV().decodeInt("key_push_result_list_array_index")
                } catch (e: Exception) {
                    e.toString()
                    0
                }
                // The stored count is read again before any removal, because removing the count
                // key first would leave no way to know how many item keys to delete.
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
        val channelType = resolvePushTag(group.toInt(),noticeType)

        val remoteConfig = fcmPush.pushConfigFromJson
        // With no config the push is dropped. If nothing is queued, the stored results are shown
        // instead; otherwise the next queued push is tried with its own screen status.
        if (remoteConfig == null) {
            pushing = false
            Analytics.trackEvent("Sum_FcmPush_ShowFail", "Type", channelType, "PushID", fcmPush.pushId, "Code", NotificationShownReporter.CODE_NULL_CONFIG.toString())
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
                            val gson = c0_2.a()
                            pushResultList.add(gson.fromJson(storedValue, object : TypeToken<PushResult>() {}.type))
                        }
                    }
                } catch (throwable: Throwable) {
                    try {
                        CrashReporter.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                        CrashReporter.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArray key key_push_result_list, tempValue $storedValue, class ${PushResult::class}"
                        )
                        CrashReporter.getInstance().recordException(throwable)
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
                showPushResults(pushResultList)
                recordShowCount(pushResultList.size)
            } else {
                pendingPushes.poll()?.let {
                    // This recurses once for each queued push that also fails, so a long queue is
                    // drained through nested calls.
                    tryShowPush(it,it.screenStatus)
                }
            }
            return
        }


        remoteConfig.toString()
        // pushing is not cleared on this path here; the image callback receives this task and the
        // stored results.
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
                            val gson = c0_2.a()
                            pushResultList.add(gson.fromJson(storedValue, object : TypeToken<PushResult>() {}.type))
                        }
                    }
                } catch (throwable: Throwable) {
                    try {
                        CrashReporter.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                        CrashReporter.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArray key key_push_result_list, tempValue $storedValue, class ${PushResult::class}"
                        )
                        CrashReporter.getInstance().recordException(throwable)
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
                showPushResults(pushResultList)
                recordShowCount(pushResultList.size)
            } else {
                pendingPushes.poll()?.let {
                    tryShowPush(it,it.screenStatus)
                }
            }
        }

    }

    private fun notifyNews(newsList: List<News>, config: PushConfig, used: Boolean, pushId: String, eventFun: String): Int {
        val thread = Thread.currentThread()
        val threadName = thread.name
        val notificationManager = NotificationManagerCompat.from(NewsApplication.INSTANCE)
        // The previous notification with this id is removed before the new one is built, so it is
        // gone even when building returns null.
        notificationManager.cancel(10007)

        val notification = PushNotificationBuilder.buildNotification(NewsApplication.INSTANCE, newsList, config, used, pushId, eventFun)
        if (notification == null) {
            return NotificationShownReporter.CODE_NULL_NOTIFICATION
        }
        NotificationShownReporter.reportShown()
        notificationManager.notify(10007, notification)
        // Failures while storing state are swallowed; the notification has already been posted, so
        // 0 is still returned.
        try {
            KeyValueStore.putObject("key_daily_paper_config", config)
            // used selects which pair of keys is written: morning paper when true, hot news when
            // false. Each pair holds the epoch time and a dashed date string.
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
            // The screen is woken only when it is locked and the config asks for it with
            // lightScreen 1.
            if (DeviceHelper.isScreenLocked(NewsApplication.INSTANCE) && config.lightScreen == 1) {
                DeviceHelper.wakeUpScreen(NewsApplication.INSTANCE)
            }
        } catch (throwable: Throwable) {
            throwable.toString()
        }
        return 0
    }

    /**
     * The status is always stored in userType, but the screen listener is registered only when
     * isUserTypeOne holds after that assignment.
     */
    fun onScreenStatusChanged(screenStatus: Int) {
        NewsApplication.userType = screenStatus
        if (NewsApplication.isUserTypeOne()) {
            ScreenStatusManager.register(
                NewsApplication.INSTANCE.applicationContext,
                ScreenStatusCallback(this,1))
        }
    }
}
