package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import ad.AdHelper
import app.language.LanguageManager
import app.pushnotice.PushHotNew
import app.push.SettingsStore
import pushnotification.PushIntentFactory
import pushnotification.PushNotificationBuilder
import app.push.notify.FullContentNewsCoroutine
import app.support.AcStateHelper
import app.support.Analytics
import app.support.AppDispatchers
import app.support.BitmapLoader
import app.support.CountFormatter
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.KeyValueStore
import app.support.NightModeHelper
import app.support.NotificationSoundHelper
import localnews.api.UserCenter
import kotlinx.coroutines.launch
import push.weather.PushPresentWeather
import repository.newsdb.NewsRepository
import service.notification.NotificationShownReporter
import stringitems.PushLimiter
import java.util.concurrent.LinkedBlockingQueue

class PushNotifyTask {

    val newsCache = PushLimiter()
    val pushRepository: NewsRepository
    val configRepository: PushPresentWeather
    lateinit var configStore: SettingsStore
    var pushing = false
    lateinit var pendingPushes: LinkedBlockingQueue<FcmPush>
    lateinit var notifyHelper: PushHotNew

    suspend fun historyTodayPush(fcmPush: FcmPush) {
        val analyticsInstance = Analytics
        val dateFormatter = DateFormatter
        val keyValueStore = KeyValueStore
        val newsApplication = NewsApplication.INSTANCE
        // Checked first, so nothing is stored or loaded when notifications are off; only the
        // failure event is logged.
        if (!(newsApplication.applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager).areNotificationsEnabled()
        ) {
            analyticsInstance.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", "HistoryTodayNews",
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.codeNotificationsDisabled.toString()
            )
            return
        }
        // The payload is used only when newsId, title and content are all non-empty; otherwise the
        // news comes from newsCache. newsId, group and resId must be numeric strings, or
        // toLong/toInt throws out of this function.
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
            // A serialization failure stores an empty string rather than skipping the write.
            val newsJson = try {
                Gson().toJson(pushNews)
            } catch (th: Throwable) {
                ""
            }
            // Each write has its own try, so one failing write does not skip the others.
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
            newsCache.getNews(fcmPush.pushId, fcmPush.noticeType)
        }
        // No news and no config (next line) both return without logging a failure event.
        if (cachedNews == null) {
            return
        }
        val pushPaper = fcmPush.getPushConfigFromJson() ?: return
        // This check comes after the MMKV writes above, so the payload news stays stored even when
        // the screen status blocks the notification.
        if (!canShowOnScreenStatus(fcmPush.screenStatus)) {
            analyticsInstance.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", "HistoryTodayNews",
                "PushID", fcmPush.pushId,
                "Code", NotificationShownReporter.codeScreenBlocked.toString()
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
            // Loaded at 90x62. On failure, custom-news pushes retry with the custom image URL;
            // other pushes retry the same imgUrl.
            var newsBitmap: Bitmap? = BitmapLoader.load(context, uri, 90, 62)
            if (newsBitmap == null) {
                val urlStr = if (cachedNews.isCustomNewsForPush)
                    cachedNews.customInfoFromJson?.imgUrl
                else null
                newsBitmap = BitmapLoader.load(context, urlStr ?: cachedNews.imgUrl, 90, 62)
            }
            val sdkInt = Build.VERSION.SDK_INT
            // Only API 29+ on a non-custom ROM gets the full layout with wired buttons; otherwise
            // the _64 layout shows no button text or click intents.
            val remoteRes =
                if (sdkInt >= 29 && !DeviceHelper.isCustomRom()) R.layout.layout_history_today_new_notification else R.layout.layout_history_today_new_notification_64
            // Below 10 comments, for example 9, the button shows the add-comment text instead of a
            // count.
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
                // Must equal the id passed to notify below, so the button intents act on this same
                // notification. A news id of 5 gives a comment request code of 30030. The Long id
                // is narrowed with toInt.
                val notificationId = 10008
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
            // Always uses the full layout with both buttons wired, whatever the API level, because
            // it is the expanded view in both branches below.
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
            // These language codes get the _48_1 variant of the compact layout.
            val compactRemoteRes = if (languageCode == "jp" || languageCode == "kr" || languageCode == "in" || languageCode == "hi")
                R.layout.layout_history_today_new_notification_48_1
            else
                R.layout.layout_history_today_new_notification_48
            // Built only on API 31+; there it replaces rv as the collapsed and heads-up view. Any
            // failure while filling it is caught so the rest of the build continues.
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
            // The full layout recolors only the news title, while the _64 layout also recolors the
            // header title.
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
            // When no channel is taken from the config, the id comes from needSound/needVibrate. A
            // user marked mute always gets the mute channel, overriding both flags.
            val channelId = if (pushNot.useChannel(pushPaper)) {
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
                if (mute != null && mute.isMute == true) {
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
                if (dndMode) {
                    // Do-not-disturb hours: 23:00 until 07:00
                    val currentSeconds = dateFormatter.getSecondsSinceMidnight()
                    // 82800 s is 23:00 and 25200 s is 07:00, so the window wraps midnight and is
                    // split into two ranges. For example, 23:30 (84600) and 06:59:59 (25199) are
                    // silenced, but 07:00 (25200) is not.
                    val bl2 = 82800L <= currentSeconds && currentSeconds < 86400L
                    if (bl2 || (0L <= currentSeconds && currentSeconds < 25200L)) {
                        builder.setSilent(true)
                    }
                }
            }
            builder.setAutoCancel(true)
            // A new group on every build keeps this notification from bundling with earlier
            // pushes.
            builder.setGroup("push_" + System.currentTimeMillis()) // 使用时间戳作为组ID
            builder.setContentTitle(cachedNews.showTitle)
            builder.setContentText(cachedNews.showTitle)
            // The expanded view is fallbackRv in both branches; only the collapsed and heads-up
            // views differ.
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
            // Requires both an active AC state and useAc == 1 in the push config.
            if (AcStateHelper.isAcActive(context) && pushPaper.useAc == 1) {
                builder.g(intentBuilder.createAcIntent(context, true, cachedNews.pushId))
            }
            notification = builder.build()
            // Written only after build succeeds; a failure in this write does not discard the
            // built notification.
            try {
                MMKV.defaultMMKV().encode("intent_key_ac_push_id", -2)
            } catch (e2: java.lang.Exception) {
                e2.toString()
            }
        } catch (th2: Throwable) {
            th2.toString()
        }
        var errorCode = 0
        // errorCode only becomes nonzero when the build step threw. A throw from notify or the
        // stores below is caught and errorCode stays 0, so the success branch still runs.
        if (notification == null) {
            errorCode = NotificationShownReporter.codeBuildFailed
        } else {
            try {
                // Marked before notify, so it is recorded even if notify then throws.
                NotificationShownReporter.markShown()
                notificationManagerCompat.notify(10008, notification)
                keyValueStore.putLong("key_last_push_history_today_time", System.currentTimeMillis())
                keyValueStore.putString("key_last_push_history_today_date", dateFormatter.formatDateDashed(System.currentTimeMillis()))
                // The config is stored only after a notify call that did not throw.
                keyValueStore.putObject("key_daily_paper_config", pushPaper)
                // Lighting the screen needs both device support and lightScreen == 1 in the
                // config.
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
            // The config is parsed from JSON again here; ads reload only when preLoadAds == 1.
            val pConfig = fcmPush.getPushConfigFromJson()
            if (pConfig != null && pConfig.preLoadAds == 1) {
                AdHelper.reloadAds()
            }
            analyticsInstance.logEventTwoParams(
                "Sum_Push_Show",
                "Function", "HistoryTodayNews",
                "NoticeType", fcmPush.noticeType
            )
            analyticsInstance.logEventOneParam("Sum_FCMPush_Show", "PushID", fcmPush.pushId)
            // Show times are recorded only for pushes with useAc == 0. The unlock key is written
            // for screenStatus 4 and the bright key for 3; the general last-show key is always
            // written.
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
            NotificationShownReporter.reportNotice(fcmPush.noticeType)
            // Started on the io dispatcher and not awaited, so this function returns before it
            // finishes.
            AppDispatchers.io.launch(block = FullContentNewsCoroutine(fcmPush, this))
            recordShowCount(1)
        }
    }
    /**
     * Single shared instance, so the pushing flag, queue and newsCache are shared by every caller.
     */
    companion object {
        @JvmField
        val instance = PushNotifyTask()

    }
}
