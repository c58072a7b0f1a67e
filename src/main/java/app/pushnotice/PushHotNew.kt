/*
 * Builds and posts local news notifications for three triggers: evening top news, today in history
 * and the morning paper. Each suspend entry point first needs notifications enabled and a non-null
 * config. It then loads its content from newsSource and runs the same gates in order: content
 * present, orientation, foreground, then screen status. Any failed gate hands the push to
 * PushNotifyTask.launchShowTask with the config's screenStatus and a code fixed per entry point.
 * Top news and morning paper go through startPush and buildNewsListNotification and are posted as
 * notification 10007; today in history builds a one-item card posted as 10008. Building runs on
 * the caller's thread and posting runs on MainScope, and both builders record push ids in MMKV
 * before returning.
 */
package app.pushnotice

import localnews.api.UserCenter
import ad.AdHelper
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.language.LanguageManager
import app.city.CityLocator
import app.notification.PushIntentFactory
import notification.PushNotificationBuilder
import service.notification.NotificationShownReporter
import stringitems.PushLimiter
import app.support.AcStateHelper
import app.support.Analytics
import app.support.AppDispatchers
import app.support.BitmapLoader
import app.support.CountFormatter
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.NightModeHelper
import app.support.NotificationSoundHelper
import app.support.dpToPx

/**
 * Instances hold only newsSource and pushOnSwitch; the builders otherwise read their inputs from
 * arguments and app-wide singletons such as NewsApplication, UserCenter and LanguageManager.
 */
class PushHotNew {

    /**
     * The single content source for all three entry points: loadHotNews, loadHistoryTodayNews and
     * loadMorningPaperNews are all called on it, and the results are not kept on this object
     * between calls.
     */
    val newsSource = PushLimiter()

    /** The screen status whose stored pushes a screen change shows. */
    var pushOnSwitch: Int = 0

    /**
     * Local push
     */
    suspend fun localPushEveningNews(pushConfig: PushConfig?) {

        // The enabled check runs before any loading, so with notifications switched off nothing is
        // fetched and nothing is handed to launchShowTask. A null config also returns silently,
        // because every deferral below needs pushConfig.screenStatus.
        val notificationManager =
            (NewsApplication.INSTANCE.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        if (!notificationManager.areNotificationsEnabled() || pushConfig == null) {
            return
        }

        // A null list and an empty list are treated the same and deferred. Every deferral in this
        // method passes code 2, so the evening push is re-offered under the same screen status.
        val hotNewsList = newsSource.loadHotNews()

        if (hotNewsList.isNullOrEmpty()) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                2
            )
            return
        }

        // langscapeDisplay == 0 allows showing only in portrait; any other value lets the push
        // through in landscape. This check runs after the content check, so a missing list is
        // deferred before orientation is looked at.
        if (pushConfig.langscapeDisplay == 0 &&
            !NewsApplication.isPortrait
        ) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                2
            )
            return
        }

        // receptionDisplay == 0 blocks showing while the app is in the foreground; with any other
        // value the foreground state is ignored.
        if (pushConfig.receptionDisplay == 0 && NewsApplication.isForeground) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                2
            )
            return
        }

        // Only when the screen-status check passes is the list posted now, with isNewsMorningPush
        // false, so startPush tags it "Topnews_Local" and writes the hot-news show keys.
        if (PushNotifyTask.instance.canShowOnScreenStatus(pushConfig.screenStatus)) {
            startPush(hotNewsList, pushConfig, false)
        } else {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                2
            )
        }
    }

    suspend fun localPushHistoryToday(pushConfig: PushConfig?) {

        // Gates today-in-history the same way as the evening push, but every deferral here passes
        // code 1. It builds and posts inline instead of through startPush, so no
        // NotificationShownReporter call, show-time keys, analytics, ad reload or screen wake
        // follow a successful post.
        val notificationManager =
            (NewsApplication.INSTANCE.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        if (!notificationManager.areNotificationsEnabled() || pushConfig == null) {
            return
        }

        val hotNewsList = newsSource.loadHistoryTodayNews()

        // loadHistoryTodayNews yields a single News rather than a list, so only null counts as
        // missing content.
        if (hotNewsList == null) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                1
            )
            return
        }

        if (pushConfig.langscapeDisplay == 0 &&
            !NewsApplication.isPortrait
        ) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                1
            )
            return
        }

        if (pushConfig.receptionDisplay == 0 && NewsApplication.isForeground) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                1
            )
            return
        }

        if (!PushNotifyTask.instance.canShowOnScreenStatus(pushConfig.screenStatus)) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                1
            )
        } else {
            // The previous card with id 10008 is cancelled before building. If the build then
            // throws, the old card is gone and no new one replaces it.
            val notify = NotificationManagerCompat.from(NewsApplication.INSTANCE)
            notify.cancel(10008)

            // Any Throwable from building, including bitmap loading and layout binding, becomes
            // null, and a null result is neither posted nor deferred.
            val notification: Notification? = try {
                buildHistoryTodayNotification(
                    NewsApplication.INSTANCE,
                    hotNewsList,
                    pushConfig,
                    NewsApplication.INSTANCE
                )
            } catch (e: Throwable) {
                null
            }

            // Only the post is moved to the main thread through a new MainScope; the build above
            // has already finished on the calling thread.
            MainScope()
                .launch {
                    if (notification != null) {
                        notify.notify(10008, notification)
                    }
                }
        }
    }

    /**
     * Builds the one-news card in up to three RemoteViews from the same data. remoteViews is the
     * collapsed and heads-up view before Android S. remoteViewsHeadsUpOld is always the expanded
     * view. remoteViews31 is the compact view on S and later. The caller passes
     * NewsApplication.INSTANCE for both context and application; context supplies strings, bitmaps
     * and intents, and application is used only for packageName.
     */
    private fun buildHistoryTodayNotification(
        context: Context,
        localPush: News,
        pushConfig: PushConfig,
        application: Context
    ): Notification {
        val showTitle = localPush.showTitle
        val title = context.getString(R.string.App_TodayInHistory)
        // The threshold is inclusive. For example, commentCount 10 gives App_Comment_Total filled
        // with CountFormatter.format(10), while 9 gives the count-free App_Comment_Add text.
        val cancelComment = if (localPush.commentCount >= 10) {
            context.getString(
                R.string.App_Comment_Total,
                CountFormatter.format(localPush.commentCount)
            )
        } else {
            context.getString(R.string.App_Comment_Add)
        }
        val popupCancelComment = context.getString(R.string.App_Not_Interested)

        var bitmapIcon: Bitmap? = null
        // For custom news, the parsed custom info's imgUrl wins. When the news is not custom, or
        // customInfoFromJson or its imgUrl is null, the elvis operator falls back to orgImgUrl.
        val customInfo = if (localPush.isCustomNewsForPush) {
            localPush.customInfoFromJson
        } else {
            null
        }
        val thumbUrl = customInfo?.imgUrl ?: localPush.orgImgUrl

        // Both thumbnail attempts request a 96 × 56 dp size converted to pixels, the same size the
        // list notification uses.
        bitmapIcon = BitmapLoader.loadBitmap(
            context,
            thumbUrl,
            dpToPx(96f).toInt(),
            dpToPx(56f).toInt()
        )

        // The retry only changes the fallback URL from orgImgUrl to imgUrl. A custom news with an
        // imgUrl therefore asks for the same URL twice. If both attempts return null, the views
        // show iv_news_logo instead of an image.
        if (bitmapIcon == null) {
            val customInfoTmp = if (localPush.isCustomNewsForPush) {
                localPush.customInfoFromJson
            } else {
                null
            }
            val thumbUrlSec = customInfoTmp?.imgUrl ?: localPush.imgUrl
            bitmapIcon = BitmapLoader.loadBitmap(
                context,
                thumbUrlSec,
                dpToPx(96f).toInt(),
                dpToPx(56f).toInt()
            )
        }

        // The Q-and-not-legacy condition is repeated at the button binding and at the night-mode
        // colouring below. All three must change together, or ids get bound against a layout they
        // were not chosen for.
        val remoteViews = RemoteViews(
            application.packageName,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !DeviceHelper.needsLegacyLayout()
            ) {
                R.layout.layout_history_today_new_notification
            } else {
                R.layout.layout_history_today_new_notification_64
            }
        )

        remoteViews.setTextViewText(
            R.id.tv_push_title,
            title
        )
        remoteViews.setTextViewText(
            R.id.tv_time,
            DateFormatter.formatMonthDay(context, localPush.dayTime)
        )
        // A null bitmap only makes the logo view visible; iv_news is left as the layout defines
        // it, not hidden.
        if (bitmapIcon == null) {
            remoteViews.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.iv_news_logo, View.GONE)
            remoteViews.setImageViewBitmap(R.id.iv_news, bitmapIcon)
        }
        // If a news is both video and voice, the video icon wins because that branch is tested
        // first. The same order is used in all three views.
        if (localPush.isVideoNews) {
            remoteViews.setViewVisibility(R.id.iv_type, View.VISIBLE)
            remoteViews.setImageViewResource(
                R.id.iv_type,
                R.drawable.icon_video
            )
        } else if (localPush.isVoiceNews) {
            remoteViews.setViewVisibility(R.id.iv_type, View.VISIBLE)
            remoteViews.setImageViewResource(
                R.id.iv_type,
                R.drawable.ic_audio_frequency_list
            )
        } else {
            remoteViews.setViewVisibility(R.id.iv_type, View.GONE)
        }

        remoteViews.setTextViewText(R.id.tv_news_title, showTitle)

        // Buttons are bound on this view only when the full layout was chosen above; the _64
        // layout gets no comment or not-interested handlers here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !DeviceHelper.needsLegacyLayout()
        ) {
            remoteViews.setTextViewText(R.id.btn_comment_count, cancelComment)
            remoteViews.setTextViewText(R.id.btn_not_interested, popupCancelComment)
            // The comment intent's second number is the news id offset by 30025. For example, id
            // 12 gives 30037, so each news gets its own value next to the fixed 10008.
            val commentPendingIntent = PushIntentFactory.commentIntent(
                context,
                10008, localPush.id.toInt() + 30025,
                localPush, "News_History_Today"
            )
            remoteViews.setOnClickPendingIntent(
                R.id.btn_comment_count,
                commentPendingIntent
            )
            // 10008 is the id this card is posted under, handed to the not-interested intent
            // together with the news and the "News_History_Today" source tag.
            val cancelCommentPendingIntent =
                PushIntentFactory.notInterestedIntent(
                    context,
                    10008,
                    localPush, "News_History_Today"
                )
            remoteViews.setOnClickPendingIntent(
                R.id.btn_not_interested,
                cancelCommentPendingIntent
            )
        }

        // Unlike remoteViews, this view uses the full layout whatever the API level or legacy
        // flag, and it always binds both buttons. It is the expanded view in both builder branches
        // below.
        val remoteViewsHeadsUpOld = RemoteViews(
            application.packageName,
            R.layout.layout_history_today_new_notification
        )

        remoteViewsHeadsUpOld.setTextViewText(
            R.id.tv_push_title,
            title
        )
        remoteViewsHeadsUpOld.setTextViewText(
            R.id.tv_time,
            DateFormatter.formatMonthDay(context, localPush.dayTime)
        )
        if (bitmapIcon == null) {
            remoteViewsHeadsUpOld.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
        } else {
            remoteViewsHeadsUpOld.setViewVisibility(R.id.iv_news_logo, View.GONE)
            remoteViewsHeadsUpOld.setImageViewBitmap(R.id.iv_news, bitmapIcon)
        }
        if (localPush.isVideoNews) {
            remoteViewsHeadsUpOld.setViewVisibility(R.id.iv_type, View.VISIBLE)
            remoteViewsHeadsUpOld.setImageViewResource(
                R.id.iv_type,
                R.drawable.icon_video
            )
        } else if (localPush.isVoiceNews) {
            remoteViewsHeadsUpOld.setViewVisibility(R.id.iv_type, View.VISIBLE)
            remoteViewsHeadsUpOld.setImageViewResource(
                R.id.iv_type,
                R.drawable.ic_audio_frequency_list
            )
        } else {
            remoteViewsHeadsUpOld.setViewVisibility(R.id.iv_type, View.GONE)
        }

        remoteViewsHeadsUpOld.setTextViewText(R.id.tv_news_title, showTitle)

        remoteViewsHeadsUpOld.setTextViewText(R.id.btn_comment_count, cancelComment)
        remoteViewsHeadsUpOld.setTextViewText(R.id.btn_not_interested, popupCancelComment)
        val commentPendingIntent = PushIntentFactory.commentIntent(
            context,
            10008, localPush.id.toInt() + 30025,
            localPush, "News_History_Today"
        )
        remoteViewsHeadsUpOld.setOnClickPendingIntent(
            R.id.btn_comment_count,
            commentPendingIntent
        )
        val cancelCommentPendingIntent =
            PushIntentFactory.notInterestedIntent(
                context,
                10008,
                localPush, "News_History_Today"
            )
        remoteViewsHeadsUpOld.setOnClickPendingIntent(
            R.id.btn_not_interested,
            cancelCommentPendingIntent
        )

        // The four listed language codes get the _48_1 variant and all others get _48. The layout
        // is only inflated on Android S and later.
        val layoutId =
            if (LanguageManager.defaultLanguage == "jp" ||
                LanguageManager.defaultLanguage == "kr" ||
                LanguageManager.defaultLanguage == "in" ||
                LanguageManager.defaultLanguage == "hi"
            ) {
                R.layout.layout_history_today_new_notification_48_1
            } else {
                R.layout.layout_history_today_new_notification_48
            }

        var remoteViews31: RemoteViews? = null
        // A failure while binding is printed and swallowed, but remoteViews31 stays non-null, so a
        // partly bound view is still used below. This view carries no buttons and no click handler
        // of its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews31 = RemoteViews(application.packageName, layoutId)
            try {
                remoteViews31.setTextViewText(R.id.tv_push_title, title)
                val timeStr = DateFormatter.formatMonthDay(context, localPush.dayTime)
                remoteViews31.setTextViewText(R.id.tv_time, timeStr)
                if (bitmapIcon != null) {
                    remoteViews31.setViewVisibility(R.id.iv_news_logo, View.GONE)
                    remoteViews31.setImageViewBitmap(R.id.iv_news, bitmapIcon)
                } else {
                    remoteViews31.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                }
                if (localPush.isVideoNews) {
                    remoteViews31.setViewVisibility(R.id.iv_type, View.VISIBLE)
                    remoteViews31.setImageViewResource(R.id.iv_type, R.drawable.icon_video)
                } else if (localPush.isVoiceNews) {
                    remoteViews31.setViewVisibility(R.id.iv_type, View.VISIBLE)
                    remoteViews31.setImageViewResource(
                        R.id.iv_type,
                        R.drawable.ic_audio_frequency_list
                    )
                } else {
                    remoteViews31.setViewVisibility(R.id.iv_type, View.GONE)
                }

                remoteViews31.setTextViewText(R.id.tv_news_title, showTitle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //night mode
        if (NightModeHelper.isNightMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !DeviceHelper.needsLegacyLayout()
            ) {
                remoteViews.setTextColor(
                    R.id.tv_news_title,
                    NightModeHelper.from(
                        context
                    ).textColor
                )
            } else {
                val textColor = NightModeHelper.from(
                    context
                ).textColor
                remoteViews.setTextColor(
                    R.id.tv_push_title,
                    textColor
                )
                remoteViews.setTextColor(
                    R.id.tv_news_title,
                    textColor
                )
            }

            remoteViewsHeadsUpOld.setTextColor(
                R.id.tv_news_title,
                NightModeHelper.from(
                    context
                ).textColor
            )
        }

        // Without a channel in the config, the id is derived from the flags. needSound 1 with
        // needVibrate 0 gives sound_only, 0 with 1 gives vibration_only, and 0 with 0 gives mute.
        // Any other pair, such as 1 and 1 or a value of 2, keeps sound_vibration. A muted user
        // overrides all of these last.
        var channelId: String? = null
        if (PushNotificationBuilder.hasConfigChannel(pushConfig)) {
            channelId = NotificationSoundHelper.getChannelId(pushConfig)
        } else {
            channelId = "notification_sound_vibration"
            if (pushConfig.needSound == 1 &&
                pushConfig.needVibrate == 0
            ) {
                channelId = "notification_sound_only"
            }
            if (pushConfig.needSound == 0 &&
                pushConfig.needVibrate == 1
            ) {
                channelId = "notification_vibration_only"
            }
            if (pushConfig.needSound == 0 &&
                pushConfig.needVibrate == 0
            ) {
                channelId = "notification_mute"
            }
            val user = UserCenter.getUser()
            if (user?.isMute == 1) {
                channelId = "notification_mute"
            }
        }
        val builder = NotificationCompat.Builder(
            NewsApplication.INSTANCE,
            channelId
        )

        builder.setSmallIcon(R.drawable.ic_notice)
        builder.setColor(context.getColor(R.color.c5))
        builder.setAutoCancel(true)
        // The group key carries the current millisecond, so each notification gets its own group
        // and is not bundled with earlier pushes.
        builder.setGroup("push_" + System.currentTimeMillis())
        builder.setContentTitle(showTitle)
        builder.setTicker(showTitle)
        // remoteViews31 is only assigned on S and later, so the null test just guards the smart
        // cast. On S the compact view serves as both content and heads-up, and the expanded view
        // is the same in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && remoteViews31 != null) {
            builder.setCustomContentView(remoteViews31)
            builder.setCustomBigContentView(remoteViewsHeadsUpOld)
            builder.setCustomHeadsUpContentView(remoteViews31)
        } else {
            builder.setCustomContentView(remoteViews)
            builder.setCustomBigContentView(remoteViewsHeadsUpOld)
            builder.setCustomHeadsUpContentView(remoteViews)
        }

        // Tapping the body outside any bound button opens the news through newsIntent, tagged with
        // the config's pushType.
        builder.setContentIntent(
            PushIntentFactory.newsIntent(
                context,
                localPush, pushConfig.pushType
            )
        )

        // The extra action is added only when AcStateHelper reports it enabled and the config also
        // asks for it with useAc == 1.
        if (AcStateHelper.isAcEnabled(context)) {
            if (pushConfig.useAc == 1) {
                builder.addAction(
                    PushIntentFactory.acAction(
                        context,
                        false, ""
                    )
                )
            }
        }

        // build() has to run before the MMKV writes. The writes then mark 10008 as the last push
        // id and -2 for the AC id while the caller is still about to post.
        val notification = builder.build()

        // Storage failures are swallowed, so the notification is returned even if neither key was
        // written.
        try {
            MMKV.defaultMMKV()
                .encode(
                    "intent_key_ac_push_id",
                    -2
                )
        } catch (e: Exception) {
        }
        try {
            MMKV.defaultMMKV()
                .encode(
                    "intent_key_push_id",
                    10008
                )
        } catch (e: Exception) {
        }
        return notification
    }

    /**
     * Mirrors the evening push step for step, but loads morning-paper news, passes code 3 on every
     * deferral and calls startPush with isNewsMorningPush true.
     */
    suspend fun localPushMorningPaper(pushConfig: PushConfig?) {

        val notificationManager =
            (NewsApplication.INSTANCE.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        if (!notificationManager.areNotificationsEnabled() || pushConfig == null) {
            return
        }

        val hotNewsList = newsSource.loadMorningPaperNews()

        if (hotNewsList.isNullOrEmpty()) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                3
            )
            return
        }

        if (pushConfig.langscapeDisplay == 0 &&
            !NewsApplication.isPortrait
        ) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                3
            )
            return
        }

        if (pushConfig.receptionDisplay == 0 && NewsApplication.isForeground) {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                3
            )
            return
        }

        if (PushNotifyTask.instance.canShowOnScreenStatus(pushConfig.screenStatus)) {
            startPush(hotNewsList, pushConfig, true)
        } else {
            PushNotifyTask.instance.launchShowTask(
                pushConfig.screenStatus,
                3
            )
        }
    }

    /**
     * Shared posting path for top news and the morning paper. Both use notification id 10007, so
     * either one replaces the other's card. pushFromFlag ("MorningPaper_Local" or "Topnews_Local")
     * is passed into every item intent and the analytics event.
     */
    fun startPush(
        newsList: List<News>,
        pushConfig: PushConfig,
        isNewsMorningPush: Boolean
    ) {

        val pushFromFlag =
            if (isNewsMorningPush) "MorningPaper_Local" else "Topnews_Local"
        val notify = NotificationManagerCompat.from(NewsApplication.INSTANCE)
        // Cancelling before the build means a failed build leaves no 10007 card showing; build
        // errors are turned into null just as in the history path.
        notify.cancel(10007)

        val notification: Notification? = try {
            buildNewsListNotification(
                NewsApplication.INSTANCE,
                newsList,
                pushConfig,
                isNewsMorningPush,
                pushFromFlag
            )
        } catch (e: Throwable) {
            null
        }

        // Reporting, posting and the show-time writes run on the main thread. They run only for a
        // non-null notification, so a failed build records nothing.
        MainScope()
            .launch {
                if (notification != null) {
                    NotificationShownReporter.report()
                    notify.notify(10007, notification)
                    val currentTime = System.currentTimeMillis()
                    // Show times are recorded only for non-AC pushes (useAc == 0). screenStatus 3
                    // also writes the bright-screen key and 4 the unlock key; any other status
                    // writes only last_normal_push_show_time.
                    if (pushConfig.useAc == 0) {
                        try {
                            MMKV.defaultMMKV()
                                .encode("last_normal_push_show_time", currentTime)
                        } catch (e: Exception) {
                        }
                        when (pushConfig.screenStatus) {
                            3 -> {
                                try {
                                    MMKV.defaultMMKV()
                                        .encode("last_bright_screen_push_show_time", currentTime)
                                } catch (e: Exception) {
                                }
                            }

                            4 -> {
                                try {
                                    MMKV.defaultMMKV()
                                        .encode("last_unlock_push_show_time", currentTime)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    // This second launch runs whatever useAc is. It stores the morning or hot-news
                    // time and date, then sends analytics, reloads ads and wakes the screen.
                    // Everything sits in one catch, so a throw in trackEvent skips the ad reload
                    // and the wake.
                    AppDispatchers.scope
                        .launch {
                            try {
                                if (isNewsMorningPush) {
                                    try {
                                        MMKV.defaultMMKV()
                                            .encode(
                                                "last_morning_paper_push_show_time",
                                                currentTime
                                            )
                                    } catch (e: Exception) {
                                    }
                                    // The date string comes from the same currentTime as the time
                                    // key, so both keys describe the same post.
                                    val date = DateFormatter.formatDate(currentTime)
                                    try {
                                        MMKV.defaultMMKV()
                                            .encode(
                                                "last_morning_paper_show_date",
                                                date
                                            )
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    try {
                                        MMKV.defaultMMKV()
                                            .encode(
                                                "last_hot_news_push_show_time",
                                                currentTime
                                            )
                                    } catch (e: Exception) {
                                    }
                                    val date = DateFormatter.formatDate(currentTime)
                                    try {
                                        MMKV.defaultMMKV()
                                            .encode(
                                                "last_hot_news_push_show_date",
                                                date
                                            )
                                    } catch (e: Exception) {
                                    }
                                }

                                Analytics.trackEvent(
                                    "Sum_Push_Show",
                                    "Function",
                                    pushFromFlag,
                                    "NoticeType",
                                    pushConfig.pushType.toString()
                                )

                                if (pushConfig.preLoadAds == 1) {
                                    AdHelper.reloadAds()
                                }

                                // The screen is woken only when it is off and the config asks for
                                // it with lightScreen == 1.
                                if (DeviceHelper.isScreenOff(NewsApplication.INSTANCE) &&
                                    pushConfig.lightScreen == 1
                                ) {
                                    DeviceHelper.wakeUpScreen(NewsApplication.INSTANCE)
                                }
                            } catch (e: Throwable) {
                            }
                        }
                }
            }
    }

    /**
     * The list must be non-empty: newsList[0] throws on an empty list, and the callers check
     * isNullOrEmpty first. At most the first three items are shown, and any further items are
     * ignored.
     */
    fun buildNewsListNotification(
        context: Context,
        newsList: List<News>,
        pushConfig: PushConfig,
        isNewsMorningPush: Boolean,
        pushFromFlag: String
    ): Notification {
        val newsFirst: News = newsList[0]
        // This text fills the tv_group header only; the notification's own title and ticker use
        // the first news title.
        val showTitle = if (isNewsMorningPush) {
            context.getString(R.string.App_Morning_Paper)
        } else {
            context.getString(R.string.App_Top_News)
        }

        val newsSec: News? = if (newsList.size > 1) newsList.getOrNull(1) else null
        val newsThird: News? = if (newsList.size > 2) newsList.getOrNull(2) else null

        // A covered news loads its thumbnail and falls back to the placeholder bitmap. A news
        // without a cover decodes ic_hot_push through Glide's submit().get(), which blocks the
        // calling thread until the decode finishes. If that decode fails, the bitmap is null and
        // the layout's own image stays.
        val bitmapIcon: Bitmap? = if (newsFirst.hasCover()) {
            BitmapLoader.loadBitmap(
                context,
                newsFirst.thumbnailUrl,
                dpToPx(96f).toInt(),
                dpToPx(56f).toInt()
            ) ?: BitmapLoader.loadPlaceholder(context)
        } else {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ic_hot_push)
                    .submit()
                    .get()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

        // The second and third bitmaps follow the same rules, and they are loaded only when the
        // list has that many items; otherwise they stay null.
        var bitmapIconSec: Bitmap? = null
        if (newsList.size > 1) {
            bitmapIconSec = if (newsSec!!.hasCover()) {
                BitmapLoader.loadBitmap(
                    context,
                    newsSec.thumbnailUrl,
                    dpToPx(96f).toInt(),
                    dpToPx(56f).toInt()
                ) ?: BitmapLoader.loadPlaceholder(context)
            } else {
                try {
                    Glide.with(context)
                        .asBitmap()
                        .load(R.drawable.ic_hot_push)
                        .submit()
                        .get()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
        }

        var bitmapIconThird: Bitmap? = null
        if (newsList.size > 2) {
            bitmapIconThird = if (newsThird!!.hasCover()) {
                BitmapLoader.loadBitmap(
                    context,
                    newsThird.thumbnailUrl,
                    dpToPx(96f).toInt(),
                    dpToPx(56f).toInt(),
                ) ?: BitmapLoader.loadPlaceholder(context)
            } else {
                try {
                    Glide.with(context)
                        .asBitmap()
                        .load(R.drawable.ic_hot_push)
                        .submit()
                        .get()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
        }

        // The same Q-and-not-legacy test decides both this layout and which branch binds it below,
        // so the two must stay in sync.
        val remoteViews = RemoteViews(
            NewsApplication.INSTANCE.packageName,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !DeviceHelper.needsLegacyLayout()
            ) {
                R.layout.layout_hot_new_notification
            } else {
                R.layout.layout_hot_new_notification_64
            }
        )
        remoteViews.setTextViewText(R.id.tv_group, showTitle)
        // Rows 2 and 3 are shown only if the list has that many items. A two-item list, for
        // example, shows ll_top2 and hides ll_top3. Row 1 uses newsListIntent, while rows 2 and 3
        // use newsListItemIntent with their position 2 or 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !DeviceHelper.needsLegacyLayout()
        ) {
            var news = newsList.get(0)
            if (bitmapIcon != null) {
                remoteViews.setImageViewBitmap(R.id.iv_icon_1, bitmapIcon)
            }
            // On S and later iv_icon is hidden; on Q and R it keeps the visibility the layout
            // gives it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                remoteViews.setViewVisibility(R.id.iv_icon, View.GONE)
            }
            // The city name is read again for each view that shows it, so all three views show the
            // city current at build time.
            remoteViews.setTextViewText(R.id.tv_city, CityLocator.getCurrentCity().cityName)
            remoteViews.setTextViewText(R.id.tv_title, news.title)
            PushNotificationBuilder.bindNewsInfo(remoteViews, news)
            var pendingIntentTop1 =
                PushIntentFactory.newsListIntent(
                    context,
                    isNewsMorningPush,
                    news, pushConfig.pushType, pushFromFlag
                )
            remoteViews.setOnClickPendingIntent(R.id.ll_top1, pendingIntentTop1)
            if (newsList.size > 1) {
                remoteViews.setViewVisibility(R.id.ll_top2, View.VISIBLE)
                news = newsList.get(1)
                if (bitmapIconSec != null) {
                    remoteViews.setImageViewBitmap(R.id.iv_icon_2, bitmapIconSec)
                }
                remoteViews.setTextViewText(R.id.tv_title2, news.title)
                PushNotificationBuilder.bindNewsAt(remoteViews, news, 2)
                pendingIntentTop1 =
                    PushIntentFactory.newsListItemIntent(
                        context,
                        isNewsMorningPush,
                        news, pushConfig.pushType, pushFromFlag,
                        2
                    )
                remoteViews.setOnClickPendingIntent(
                    R.id.ll_top2,
                    pendingIntentTop1
                )
            } else {
                remoteViews.setViewVisibility(R.id.ll_top2, View.GONE)
            }
            if (newsList.size > 2) {
                remoteViews.setViewVisibility(R.id.ll_top3, View.VISIBLE)
                news = newsList.get(2)
                if (bitmapIconThird != null) {
                    remoteViews.setImageViewBitmap(R.id.iv_icon_3, bitmapIconThird)
                }
                remoteViews.setTextViewText(R.id.tv_title3, news.title)
                PushNotificationBuilder.bindNewsAt(remoteViews, news, 3)
                pendingIntentTop1 =
                    PushIntentFactory.newsListItemIntent(
                        context,
                        isNewsMorningPush,
                        news, pushConfig.pushType, pushFromFlag,
                        3
                    )
                remoteViews.setOnClickPendingIntent(
                    R.id.ll_top3,
                    pendingIntentTop1
                )
            } else {
                remoteViews.setViewVisibility(R.id.ll_top3, View.GONE)
            }
        } else {
            // The _64 layout shows only the first news, and its click handler covers notice_root.
            // Binding errors are printed and leave the view partly bound.
            try {
                val news = newsList.get(0)
                if (bitmapIcon != null) {
                    remoteViews.setImageViewBitmap(R.id.iv_icon_1, bitmapIcon)
                }
                remoteViews.setTextViewText(R.id.tv_title, news.title)
                val pendingIntentTop1 =
                    PushIntentFactory.newsListIntent(
                        context, isNewsMorningPush,
                        news, pushConfig.pushType,
                        pushFromFlag
                    )
                remoteViews.setOnClickPendingIntent(
                    R.id.notice_root,
                    pendingIntentTop1
                )
                remoteViews.setTextViewText(R.id.tv_title, news.title)
                PushNotificationBuilder.bindNewsInfo(remoteViews, news)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The expanded view always uses the full layout and repeats the full-layout binding for up
        // to three rows, whatever the API level or legacy flag. It is the big content view in both
        // builder branches.
        val remoteViewsHeadsUpNew = RemoteViews(
            NewsApplication.INSTANCE.packageName,
            R.layout.layout_hot_new_notification
        )
        var news = newsList.get(0)
        if (bitmapIcon != null) {
            remoteViewsHeadsUpNew.setImageViewBitmap(R.id.iv_icon_1, bitmapIcon)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViewsHeadsUpNew.setViewVisibility(R.id.iv_icon, View.GONE)
        }
        remoteViewsHeadsUpNew.setTextViewText(R.id.tv_city, CityLocator.getCurrentCity().cityName)
        remoteViewsHeadsUpNew.setTextViewText(R.id.tv_title, news.title)
        PushNotificationBuilder.bindNewsInfo(remoteViewsHeadsUpNew, news)
        var pendingIntentTop1 =
            PushIntentFactory.newsListIntent(
                context, isNewsMorningPush, news,
                pushConfig.pushType, pushFromFlag
            )
        remoteViewsHeadsUpNew.setOnClickPendingIntent(
            R.id.ll_top1,
            pendingIntentTop1
        )
        if (newsList.size > 1) {
            remoteViewsHeadsUpNew.setViewVisibility(R.id.ll_top2, View.VISIBLE)
            news = newsList.get(1)
            if (bitmapIconSec != null) {
                remoteViewsHeadsUpNew.setImageViewBitmap(R.id.iv_icon_2, bitmapIconSec)
            }
            remoteViewsHeadsUpNew.setTextViewText(R.id.tv_title2, news.title)
            PushNotificationBuilder.bindNewsAt(remoteViewsHeadsUpNew, news, 2)
            pendingIntentTop1 =
                PushIntentFactory.newsListItemIntent(
                    context,
                    isNewsMorningPush,
                    news, pushConfig.pushType, pushFromFlag,
                    2
                )
            remoteViewsHeadsUpNew.setOnClickPendingIntent(
                R.id.ll_top2,
                pendingIntentTop1
            )
        } else {
            remoteViewsHeadsUpNew.setViewVisibility(R.id.ll_top2, View.GONE)
        }
        if (newsList.size > 2) {
            remoteViewsHeadsUpNew.setViewVisibility(R.id.ll_top3, View.VISIBLE)
            news = newsList.get(2)
            if (bitmapIconThird != null) {
                remoteViewsHeadsUpNew.setImageViewBitmap(R.id.iv_icon_3, bitmapIconThird)
            }
            remoteViewsHeadsUpNew.setTextViewText(R.id.tv_title3, news.title)
            PushNotificationBuilder.bindNewsAt(remoteViewsHeadsUpNew, news, 3)
            pendingIntentTop1 =
                PushIntentFactory.newsListItemIntent(
                    context,
                    isNewsMorningPush,
                    news, pushConfig.pushType, pushFromFlag,
                    3
                )
            remoteViewsHeadsUpNew.setOnClickPendingIntent(
                R.id.ll_top3,
                pendingIntentTop1
            )
        } else {
            remoteViewsHeadsUpNew.setViewVisibility(R.id.ll_top3, View.GONE)
        }

        // Same language split as the history card: jp, kr, in and hi get _48_1 and all others get
        // _48.
        val layoutId =
            if (LanguageManager.defaultLanguage == "jp" ||
                LanguageManager.defaultLanguage == "kr" ||
                LanguageManager.defaultLanguage == "in" ||
                LanguageManager.defaultLanguage == "hi"
            ) {
                R.layout.layout_hot_new_notification_48_1
            } else {
                R.layout.layout_hot_new_notification_48
            }

        // The S-and-later compact view carries only the first news, with one click handler on
        // notice_root. As in the history card, a binding failure still leaves this view in use.
        var remoteViews31: RemoteViews? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews31 = RemoteViews(
                NewsApplication.INSTANCE.packageName,
                layoutId
            )
            try {
                remoteViews31.setTextViewText(R.id.tv_group, showTitle)
                if (bitmapIcon != null) {
                    remoteViews31.setImageViewBitmap(R.id.iv_icon_1, bitmapIcon)
                }
                remoteViews31.setTextViewText(R.id.tv_city, CityLocator.getCurrentCity().cityName)
                remoteViews31.setTextViewText(R.id.tv_title, newsFirst.title)
                remoteViews31.setTextViewText(R.id.tv_title, newsFirst.title)
                remoteViews31.setOnClickPendingIntent(
                    R.id.notice_root,
                    PushIntentFactory.newsListIntent(
                        context, isNewsMorningPush, newsFirst,
                        pushConfig.pushType, pushFromFlag
                    )
                )
                remoteViews31.setTextViewText(R.id.tv_title, newsFirst.title)
                PushNotificationBuilder.bindNewsInfo(remoteViews31, newsFirst)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //night mode
        run {
            // Only tv_weather_temp, tv_city and tv_title are recoloured, on remoteViews and the
            // expanded view. Row 2 and 3 titles and remoteViews31 keep their layout colours.
            if (NightModeHelper.isNightMode()) {
                var textColor = NightModeHelper.from(context).textColor
                remoteViews.setTextColor(R.id.tv_weather_temp, textColor)
                remoteViews.setTextColor(R.id.tv_city, textColor)
                remoteViews.setTextColor(R.id.tv_title, textColor)
                textColor = NightModeHelper.from(context).textColor
                remoteViewsHeadsUpNew.setTextColor(
                    R.id.tv_weather_temp,
                    textColor
                )
                remoteViewsHeadsUpNew.setTextColor(
                    R.id.tv_city,
                    textColor
                )
                remoteViewsHeadsUpNew.setTextColor(
                    R.id.tv_title,
                    textColor
                )
            }
        }

        // The channel is chosen exactly as in the history card: a config channel wins, then the
        // sound and vibrate flags, then a muted user forces notification_mute.
        var channelId: String? = null
        if (PushNotificationBuilder.hasConfigChannel(pushConfig)) {
            channelId = NotificationSoundHelper.getChannelId(pushConfig)
        } else {
            channelId = "notification_sound_vibration"
            if (pushConfig.needSound == 1 &&
                pushConfig.needVibrate == 0
            ) {
                channelId = "notification_sound_only"
            }
            if (pushConfig.needSound == 0 &&
                pushConfig.needVibrate == 1
            ) {
                channelId = "notification_vibration_only"
            }
            if (pushConfig.needSound == 0 &&
                pushConfig.needVibrate == 0
            ) {
                channelId = "notification_mute"
            }
            val user = UserCenter.getUser()
            if (user?.isMute == 1) {
                channelId = "notification_mute"
            }
        }
        val builder = NotificationCompat.Builder(
            NewsApplication.INSTANCE,
            channelId
        )
        builder.setSmallIcon(R.drawable.ic_notice)
        builder.setColor(context.getColor(R.color.c5))
        // The do-not-disturb check below runs only for a logged-in user with isDNDMode == 1.
        val user = UserCenter.getUser()
        if (null != user) {
            if (user.isDNDMode == 1) {
                // Do-not-disturb hours: 23:00 until 07:00
                val time: Long = DateFormatter.secondsOfDay()
                // DateFormatter.secondsOfDay() is counted from midnight, and 82800 = 23 × 3600 and
                // 25200 = 7 × 3600. So 23:30 (84600) and 06:59 (25140) are silenced, while 07:00
                // (25200) is not. The window wraps midnight, which is why it takes two ranges.
                // Only the list notification applies this check; the history-today builder does
                // not.
                if (82800 <= time && time < 86400 || 0 <= time && time < 25200
                ) {
                    // setSilent silences only this notification's sound and vibration and keeps
                    // the channel chosen above.
                    builder.setSilent(true)
                }
            }
        }
        builder.setAutoCancel(true)
        builder.setGroup("push_" + System.currentTimeMillis())
        // The collapsed title and ticker come from the first news, not from the group header in
        // showTitle.
        builder.setContentTitle(newsFirst.title)
        builder.setTicker(newsFirst.title)
        // The view assignment matches the history card: on S the compact view is used for content
        // and heads-up, and the full expanded view is used everywhere as the big view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && remoteViews31 != null) {
            builder.setCustomContentView(remoteViews31)
            builder.setCustomBigContentView(remoteViewsHeadsUpNew)
            builder.setCustomHeadsUpContentView(remoteViews31)
        } else {
            builder.setCustomContentView(remoteViews)
            builder.setCustomBigContentView(remoteViewsHeadsUpNew)
            builder.setCustomHeadsUpContentView(remoteViews)
        }
        // A tap outside the rows opens the first news through the same newsListIntent used for row
        // 1.
        builder.setContentIntent(
            PushIntentFactory.newsListIntent(
                context,
                isNewsMorningPush, newsFirst, pushConfig.pushType, pushFromFlag
            )
        )
        // The AC action is added only when it is enabled and useAc == 1. The list builder uses
        // newsListAcAction and passes the morning flag on.
        if (AcStateHelper.isAcEnabled(context)) {
            if (pushConfig.useAc == 1) {
                builder.addAction(
                    PushIntentFactory.newsListAcAction(
                        context,
                        isNewsMorningPush,
                        false,
                        false,
                        "",
                    ),
                )
            }
        }

        // As in the history card, build() runs before MMKV records 10007 as the last push id and
        // -2 as the AC id, and write failures are ignored.
        val notification = builder.build()

        try {
            MMKV.defaultMMKV()
                .encode(
                    "intent_key_ac_push_id",
                    -2
                )
        } catch (e: Exception) {
        }
        try {
            MMKV.defaultMMKV()
                .encode(
                    "intent_key_push_id",
                    10007
                )
        } catch (e: Exception) {
        }
        return notification
    }
}
