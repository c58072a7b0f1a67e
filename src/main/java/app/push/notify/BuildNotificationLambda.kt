/*
 * Builds and posts a hot-comment notification for one news item once its image has been fetched,
 * or has failed to load. Invoking it with that image loads the commentator avatars, then fills up
 * to three RemoteViews from the same news data: an expanded view, a collapsed view for older API
 * levels, and a compact view on API 31 and above. It picks a channel from the push config and the
 * user's settings and posts the notification through the manager from PushNotificationBuilder,
 * keyed by the news id. All building and posting happens inside one try that catches any
 * Throwable, and the task then records the push as shown.
 */
package app.push.notify

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import app.support.NightModeHelper
import app.support.NotificationSoundHelper
import app.support.BitmapLoader
import app.support.dpToPx
import app.support.CountFormatter
import app.support.DateFormatter
import app.support.DeviceHelper
import app.notification.PushIntentFactory
import notification.PushNotificationBuilder
import localnews.api.UserCenter
import localnews.api.UserSingleton
import app.language.LanguageManager
import com.localnews.android.telrenia.kr.R

/**
 * Implements the function type (Bitmap?) -> Unit, so an instance can be handed straight to an
 * image loader as its completion callback.
 */
class BuildNotificationLambda(
    private val news: News,
    private val config: PushConfig,
    private val eventFun: String,
    private val task: PushNotifyTask

) : (Bitmap?) -> Unit {
    /**
     * A null bitmap means no news image: every view built below then shows the iv_news_logo
     * placeholder instead of iv_news.
     */
    override fun invoke(bitmap: Bitmap?) {
        Thread.currentThread().name
        news.pushGroup
        // Holds one slot per commentator, in list order. A blank or null photo adds null rather
        // than being skipped, so positions stay aligned with news.commentatorListFromJson when
        // bindAvatars reads them. A null commentator list leaves this empty.
        val ava = arrayListOf<Bitmap?>()
        news.commentatorListFromJson?.forEach {
            if (it.photo == null || it.photo!!.isEmpty()) {
                ava.add(null)
            } else {
                // Each avatar is loaded at 20dp square, one after another on the invoking thread,
                // before any view is built.
                ava.add(
                    BitmapLoader.loadBitmap(
                        NewsApplication.INSTANCE,
                        it.photo,
                        20.dpToPx().toInt(),
                        20.dpToPx().toInt()
                    )
                )
            }
        }
        val context: Context = NewsApplication.INSTANCE.applicationContext
        with(
            PushNotificationBuilder
        ) {
            // Any Throwable from here through posting is caught below, so a bad news field or
            // layout issue never escapes invoke and never prevents recordPushShown.
            try {

                // This Int id is the notification id passed to notify, the key for
                // getNotificationManager, and the id every PendingIntent below is built from.
                val newsId = news.newsId.toInt()

                // On API 29 and above, the collapsed layout is the _200 variant unless
                // DeviceHelper.isHuaWeiNx() returns true. Below API 29 it is always _64.
                val resultId = if (Build.VERSION.SDK_INT >= 29) {
                    if (DeviceHelper.isHuaWeiNx()) {
                        R.layout.layout_hot_comment_notification_64
                    } else {
                        R.layout.layout_hot_comment_notification_200
                    }
                } else {
                    R.layout.layout_hot_comment_notification_64
                }

                // These strings are read once and shared by every RemoteViews built below.
                val countText = context.getString(R.string.App_Discuss)
                // With no hot comment, both interpolations render the literal text null, giving
                // "null: null".
                val preTitle = "${news.hotCommentFromJson?.userName}: "
                val commentText = "$preTitle${news.hotCommentFromJson?.content}"
                val commentAddText = context.getString(R.string.App_Comment_Add)
                val likeText = context.getString(R.string.App_Like)
                val collectText = context.getString(R.string.App_Collection)
                // The expanded view always uses the _200 layout, whatever the device or API level.
                // It is set as the big content view in both branches below.
                val remoteFloatView =
                    RemoteViews(
                        context.packageName,
                        R.layout.layout_hot_comment_notification_200
                    ).apply {
                        setTextViewText(R.id.tv_title, news.title)
                        setTextViewText(R.id.tv_comment, countText)
                        setTextViewText(
                            R.id.tv_comment_count,
                            CountFormatter.format(
                                news.commentCount
                            )
                        )
                        setTextViewText(R.id.tv_hot_comment, commentText)
                        // The logo and the news image are exclusive: the placeholder is made
                        // visible only when no bitmap arrived, otherwise it is hidden and the
                        // bitmap fills iv_news.
                        if (bitmap == null) {
                            setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                        } else {
                            setViewVisibility(R.id.iv_news_logo, View.GONE)
                            setImageViewBitmap(R.id.iv_news, bitmap)
                        }
                        // bindNewsInfo and bindAvatars come from the PushNotificationBuilder
                        // receiver of the enclosing with block.
                        bindNewsInfo(
                            this,
                            news
                        )
                        bindAvatars(
                            this,
                            ava,
                            news
                        )
                        // Only this expanded view and customRemoteView get button labels and click
                        // intents.
                        setTextViewText(R.id.btn_comment_count, commentAddText)
                        setTextViewText(R.id.btn_like, likeText)
                        setTextViewText(R.id.btn_collect, collectText)
                        // Comment, like and collect buttons each get their own intent bound to
                        // newsId and eventFun; Comment opens the news' comments, Like and Favorite
                        // the news.
                        setOnClickPendingIntent(
                            R.id.btn_comment_count,
                            PushIntentFactory.mostDiscussedCommentIntent(
                                context,
                                newsId,
                                news,
                                eventFun
                            )
                        )
                        setOnClickPendingIntent(
                            R.id.btn_like,
                            PushIntentFactory.likeIntent(
                                context,
                                newsId,
                                news,
                                eventFun
                            )
                        )
                        setOnClickPendingIntent(
                            R.id.btn_collect,
                            PushIntentFactory.collectIntent(
                                context,
                                newsId,
                                news,
                                eventFun
                            )
                        )
                    }

                // This view uses the layout chosen by resultId above. It is attached only when the
                // API 31 branch below is not taken, and it is the only view recolored for night
                // mode.
                val customRemoteView =
                    RemoteViews(context.packageName, resultId).apply {
                        setTextViewText(R.id.tv_title, news.title)
                        setTextViewText(R.id.tv_comment, countText)
                        setTextViewText(
                            R.id.tv_comment_count,
                            CountFormatter.format(
                                news.commentCount
                            )
                        )
                        setTextViewText(R.id.tv_hot_comment, commentText)
                        if (bitmap == null) {
                            setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                        } else {
                            setViewVisibility(R.id.iv_news_logo, View.GONE)
                            setImageViewBitmap(R.id.iv_news, bitmap)
                        }
                        bindNewsInfo(
                            this,
                            news
                        )
                        bindAvatars(
                            this,
                            ava,
                            news
                        )
                        setTextViewText(R.id.btn_comment_count, commentAddText)
                        setTextViewText(R.id.btn_like, likeText)
                        setTextViewText(R.id.btn_collect, collectText)
                        // These are the same three factory intents as on the expanded view, built
                        // again for this view's buttons.
                        setOnClickPendingIntent(
                            R.id.btn_comment_count,
                            PushIntentFactory.mostDiscussedCommentIntent(
                                context,
                                newsId,
                                news,
                                eventFun
                            )
                        )
                        setOnClickPendingIntent(
                            R.id.btn_like,
                            PushIntentFactory.likeIntent(
                                context,
                                newsId,
                                news,
                                eventFun
                            )
                        )
                        setOnClickPendingIntent(
                            R.id.btn_collect,
                            PushIntentFactory.collectIntent(
                                context,
                                newsId,
                                news,
                                eventFun
                            )
                        )
                    }

                // Set only on API 31 and above, where it becomes both the collapsed and the
                // heads-up view. The language codes jp, kr, in and hi select the _48_1 layout and
                // every other code selects _48. Neither variant gets button labels or click
                // intents, so a tap on it can only reach the content intent. Below API 31 it is
                // null.
                val remoteNormalNewView =
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (LanguageManager.languageCode == "jp" || LanguageManager.languageCode == "kr" || LanguageManager.languageCode == "in" || LanguageManager.languageCode == "hi") {
                            RemoteViews(
                                context.packageName,
                                R.layout.layout_hot_comment_notification_48_1
                            ).apply {
                                setTextViewText(R.id.tv_title, news.title)
                                setTextViewText(R.id.tv_comment, countText)
                                setTextViewText(
                                    R.id.tv_comment_count,
                                    CountFormatter.format(
                                        news.commentCount
                                    )
                                )
                                setTextViewText(R.id.tv_hot_comment, commentText)
                                if (bitmap == null) {
                                    setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                                } else {
                                    setViewVisibility(R.id.iv_news_logo, View.GONE)
                                    setImageViewBitmap(R.id.iv_news, bitmap)
                                }
                                bindNewsInfo(
                                    this,
                                    news
                                )
                                bindAvatars(
                                    this,
                                    ava,
                                    news
                                )
                            }
                        } else {
                            RemoteViews(
                                context.packageName,
                                R.layout.layout_hot_comment_notification_48
                            ).apply {
                                setTextViewText(R.id.tv_title, news.title)
                                setTextViewText(R.id.tv_comment, countText)
                                setTextViewText(
                                    R.id.tv_comment_count,
                                    CountFormatter.format(
                                        news.commentCount
                                    )
                                )
                                setTextViewText(R.id.tv_hot_comment, commentText)
                                if (bitmap == null) {
                                    setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                                } else {
                                    setViewVisibility(R.id.iv_news_logo, View.GONE)
                                    setImageViewBitmap(R.id.iv_news, bitmap)
                                }
                                bindNewsInfo(
                                    this,
                                    news
                                )
                                bindAvatars(
                                    this,
                                    ava,
                                    news
                                )
                            }
                        }

                    } else {
                        null
                    }


                // Night mode recolors only customRemoteView. The expanded and API 31 views keep
                // their layout colors.
                if (NightModeHelper.isNightMode()) {
                    customRemoteView.setTextColor(
                        R.id.tv_title,
                        NightModeHelper.textColors(context).primaryColor
                    )
                    customRemoteView.setTextColor(
                        R.id.tv_hot_comment,
                        NightModeHelper.textColors(context).primaryColor
                    )
                    customRemoteView.setTextColor(
                        R.id.tv_content,
                        NightModeHelper.textColors(context).secondaryColor
                    )
                }

                // When the config supplies its own channel, NotificationSoundHelper resolves it
                // and the user's mute flag is not consulted. Otherwise needSound and needVibrate
                // pick a fixed channel id. Any pair other than 1/0, 0/1 or 0/0 falls to
                // sound_vibration: for example, 1/1 or 2/0 gives notification_sound_vibration.
                val channelId = if (hasConfigChannel(config)) {
                    NotificationSoundHelper.getChannelId(config)
                } else {
                    var id = if (config.needSound == 1 && config.needVibrate == 0) {
                        "notification_sound_only"
                    } else if (config.needSound == 0 && config.needVibrate == 1) {
                        "notification_vibration_only"
                    } else if (config.needSound == 0 && config.needVibrate == 0) {
                        "notification_mute"
                    } else {
                        "notification_sound_vibration"
                    }
                    // The user's mute setting overrides whatever the config pair chose, but only
                    // in this fallback branch.
                    if (UserCenter.getUser()?.isMute == 1) {
                        id = "notification_mute"
                    }
                    id
                }

                val builder =
                    NotificationCompat.Builder(context, channelId).apply {

                        setPriority(NotificationCompat.PRIORITY_MAX)
                        setSmallIcon(R.drawable.ic_notice)
                        setColor(context.getColor(R.color.c5))
                        // Silencing needs both the user's isDNDMode equal to 1 and the current
                        // time inside the window checked below. A null user counts as not in DND.
                        var notification =
                            UserCenter.getUser()?.isDNDMode == 1


                        // Do-not-disturb: stay silent between 23:00 and 07:00
                        if (notification) {
                            val nowTime =
                                DateFormatter.currentSecondOfDay()
                            // Worked example: at 01:00, currentSecondOfDay is 3600, which lies in
                            // 0..25199, so the notification goes out silent. At 12:00 it is 43200,
                            // which lies in neither range, so it does not.
                            notification = nowTime in 82800..86399 || nowTime in 0..25199
                        }

                        if (notification) {
                            setSilent(true)
                        }

                        // The group key comes from the current millisecond, so two pushes share a
                        // group only if they are built within the same millisecond.
                        val tag = "push_${System.currentTimeMillis()}"
                        setGroup(tag)

                        // Taking this branch leaves no custom heads-up view on older API levels.
                        // There, only customRemoteView and the expanded view are supplied.
                        if (Build.VERSION.SDK_INT >= 31 && remoteNormalNewView != null) {
                            setCustomHeadsUpContentView(remoteNormalNewView)
                            setCustomContentView(remoteNormalNewView)
                            setCustomBigContentView(remoteFloatView)

                        } else {

                            setCustomContentView(customRemoteView)
                            setCustomBigContentView(remoteFloatView)

                        }
                        // The plain title is set as well as the custom views, giving the system a
                        // text title alongside them.
                        setContentTitle(news.title)
                        // The tap on the notification body goes through this intent, built from
                        // the same newsId and eventFun as the button intents.
                        setContentIntent(
                            PushIntentFactory.contentIntent(
                                context, newsId, 30015, 0, news, eventFun
                            )
                        )
                        // The delete intent is keyed by newsId alone, without the news object or
                        // eventFun.
                        setDeleteIntent(PushIntentFactory.deleteIntent(context, newsId))
                    }

                // The manager is looked up per news id from PushNotificationBuilder, and notify
                // posts under that same id.
                with(
                    getNotificationManager(newsId)
                ) {
                    notify(newsId, builder.build())
                }

                // This write runs only after notify returns, inside its own try, so a storage
                // failure is caught here and not by the outer block.
                try {
                    val mmkv = MMKV.defaultMMKV()
                    mmkv.encode("intent_key_ac_push_id", -2)

                } catch (ex: Exception) {
                }

            } catch (ex: Throwable) {
            }
        }
        // Runs after the with block on every invocation, whether the notification was posted or an
        // exception was swallowed above.
        task.recordPushShown(news, config, eventFun)
    }
}
