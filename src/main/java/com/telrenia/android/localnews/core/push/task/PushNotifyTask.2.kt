package com.telrenia.android.localnews.core.push.task

import android.text.TextUtils
import ad.AdHelper
import localnews.api.UserCenter
import localnews.api.UserSingleton
import com.facebook.internal.c0_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import com.telrenia.android.localnews.network.event.CoustomNewsPushEvent
import com.telrenia.android.localnews.network.event.MediaNewsEvent
import com.telrenia.android.localnews.network.event.NewsletterEvent
import com.telrenia.android.localnews.network.rsp.PushStrategyListResp
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import crash.Logger
import service.notification.NotificationShownReporter
import app.pushnotice.PushHotNew
import repository.newsdb.NewsRepository
import app.push.SettingsStore
import stringitems.PushLimiter
import app.support.Analytics
import app.support.AppDispatchers
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.KeyValueStore
import push.weather.PushPresentWeather
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue

class PushNotifyTask {

    var pushing = false

    val newsCache = PushLimiter()
    lateinit var pushRepository: NewsRepository
    lateinit var configStore: SettingsStore
    lateinit var configRepository: PushPresentWeather
    lateinit var notifyHelper: PushHotNew
    lateinit var pendingPushes: LinkedBlockingQueue<FcmPush>

    /**
     * Returns a stored deep-link news at most once. The "deep_link_push" flag is set after a
     * successful parse, and once set this returns null.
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
            // An empty or missing string gives null here, which moves on to the weather check.
            news = try {
                c0_2.a().fromJson(newsJson, News::class.java)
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
                    // A placeholder News carrying only its type, standing for the weather deep
                    // link.
                    news = News()
                    news.type = "weather"
                }
            }
        }
        return news
    }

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
        // Null for types 3 and 4 when no specific config exists, or when the default "30"/0 entry
        // is also missing.
        return config
    }

    private suspend fun syncPushStrategy() {
        val pushDateData: String = try {
            MMKV.defaultMMKV().decodeString("key_push_strategy_update_date") ?: ""
        } catch (e: java.lang.Exception) {
            e.toString()
            ""
        }
        val currentDate: String =
            DateFormatter.formatDateDashed(System.currentTimeMillis())
        if (pushDateData == currentDate) {
            return
        }
        // A first sync, with no stored date, always runs. Later daily syncs run only for
        // isUserTypeOne users.
        if (pushDateData.length != 0) {
            val helper = NewsApplication.Helper
            val isTypeOne: Boolean = helper.isUserTypeOne
            if (!isTypeOne) {
                helper.isUserTypeOne
                return
            }
        }
        val result = UserSingleton.safeApiCall { it.getPushStrategyList() }
        val data: PushStrategyListResp? = result.data?.data
        val error = result.error
        if (error == null) {
            // An empty or missing list keeps the existing configs and leaves the date unset, so
            // the next call tries again.
            if (data?.list == null || data.list.isEmpty()) {
                return
            }

            // Replaces all configs. The date is stored only after the insert, so a failed call
            // (error set) retries on the next run.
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

    private fun recordPushShown(news: News, pushConfig: PushConfig, pushType: String) {
        val currentTime = System.currentTimeMillis()
        DateFormatter.formatDateTime(currentTime)
        try {
            MMKV.defaultMMKV().encode("last_normal_push_show_time", currentTime)
        } catch (e: java.lang.Exception) {
            e.toString()
        }
        // Status 3 and 4 also record their own last-show time; other values only update the normal
        // one.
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
            val index: Int = try {
                // The index key holds the number of stored entries, numbered 0 until index.
                MMKV.defaultMMKV().decodeInt("key_local_news_push_show_history_array_index")
            } catch (e: Exception) {
                e.toString()
                0
            }
            for (i in 0 until index) {
                val key = "key_local_news_push_show_history$i"
                json = try {
                    MMKV.defaultMMKV().decodeString(key) ?: ""
                } catch (e: java.lang.Exception) {
                    e.toString()
                    ""
                }
                if (!TextUtils.isEmpty(json)) {
                    val gson = c0_2.a()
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
                // Removes every numbered entry, then the count, so the history starts empty and
                // only the new entry is saved below.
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
        // At 30 or more entries the oldest is removed before the append, so a full history stays
        // the same size.
        if (history.size < 30) {
            history.add(PushResult(news.newsId.toString(), news.eventId))
        } else {
            history.removeFirst()
            history.add(PushResult(news.newsId.toString(), news.eventId))
        }
        KeyValueStore.putList("key_local_news_push_show_history", history)
        val noticeType = news.pushType.toString()
        Analytics.logEvent(
            "Sum_Push_Show",
            "Function",
            pushType,
            "NoticeType",
            noticeType
        )
        // Types 15, 16 and 17 share the same media show event.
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
        // The screen is woken only when it is off and the config asks for it.
        if (DeviceHelper.isScreenOff(helper.getApplication()) && pushConfig.lightScreen == 1) {
            DeviceHelper.lightUpScreen(helper.getApplication())
        }
    }

    private suspend fun showFcmPushOnce() {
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
        // Midnight today in local time, found by formatting the current time to a date and parsing
        // it back.
        val mDate: java.util.Date = formatter.parse(formatter.format(java.lang.Long.valueOf(ztime)))!!
        // Seconds since midnight; at 14:30 this is 52200, so hour below is 14.
        val dayTime = (ztime - mDate.time) / 1000 % 86400
        val hour: Int = (dayTime / 3600).toInt()
        // Today's show count may not exceed the hours passed today
        val localCount = if (currentDate == pushDateData) pushCountData else 0
        // Before 01:00 hour is 0, so nothing is shown; a count from an earlier date counts as 0.
        if (localCount >= hour) {
            return
        }
        val localPushes: List<FcmPush> = NotificationShownReporter.loadFcmPushes()
        val localPush: FcmPush? = localPushes.firstOrNull()
        localPush?.let { fcmPush: FcmPush ->
            val pushConfig: PushConfig? = fcmPush.pushConfigFromJson
            if (pushConfig != null) {
                // These overrides are written back into fcmPush.config so the processing below
                // uses them instead of the stored values.
                pushConfig.screenStatus = 0
                pushConfig.needSound = 0
                pushConfig.needVibrate = 1
                pushConfig.lightScreen = 1
                pushConfig.langscapeDisplay = 1
                pushConfig.receptionDisplay = 1
                val gson: Gson = c0_2.a()
                fcmPush.config = gson.toJson(pushConfig)
            }
        }
        // Only the first stored push is handled per call; an empty list does nothing.
        localPush?.let { fcmPush: FcmPush ->
            processSupplementPush(fcmPush)
        }
    }

    /**
     * Returns at once; the work runs later on the shared app scope, and errors do not reach the
     * caller.
     */
    fun launchPushTask(pushType: Int, push: FcmPush? = null, flag: Boolean = false) {
        AppDispatchers.scope.launch {
            doFcmPushWork(pushType, push, flag)
        }
    }

    companion object {
        /**
         * One shared instance. The lateinit fields must be assigned before any push work runs, or
         * access throws UninitializedPropertyAccessException.
         */
        private val instance: PushNotifyTask = PushNotifyTask()

        @JvmStatic
        fun get(): PushNotifyTask {
            return instance
        }
    }
}
