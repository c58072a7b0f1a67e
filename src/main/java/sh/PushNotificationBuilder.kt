/*
 * Turns a news push and its config into a custom-layout Android notification once the optional
 * image has been fetched, with the instance handed off as a callback that takes a Bitmap which may
 * be null. Each call reports the showing, picks plain or custom text, and builds up to three
 * RemoteViews: expanded, compact and, on Android 12+, collapsed. It then chooses a channel from
 * the sound and vibration flags and posts through the helper's notification manager. Anything
 * thrown while building is caught and printed, and the task still records the push as shown
 * afterwards.
 */
package sh

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import localnews.api.UserCenter
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import app.support.CountFormatter
import app.support.DateFormatter
import app.support.DeviceHelper
import app.support.NightModeHelper
import app.support.NotificationSoundHelper
import notification.PushNotificationBuilder as NotificationHelper
import app.notification.PushIntentFactory
import service.notification.NotificationShownReporter
import app.language.LanguageManager
import java.util.regex.Pattern

/**
 * Being a function of Bitmap? lets an image loader call it directly; a null bitmap makes every
 * layout show the logo instead of a picture.
 */
class PushNotificationBuilder(val news: News, val config: PushConfig, val eventFun: String, val task: PushNotifyTask) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // Reporting happens before any building, so the showing is counted even when building
        // later throws.
        NotificationShownReporter.report()
        NotificationHelper.run {
            //通知栏推送
            val context = NewsApplication.INSTANCE.applicationContext
            // Anything thrown inside, whether from toInt, a string lookup or an intent factory, is
            // only printed, and then no notification appears.
            try {
                // A noticeType of "9" alone makes the titles come from customInfo, but the content
                // below reads customInfo only when isCustomNewsForPush is set.
                val isCustomSource = news.noticeType == "9" || news.isCustomNewsForPush
                // The threshold is inclusive: 10 comments shows the formatted total, while 9 shows
                // the add-comment text.
                val showMoreComment = news.commentCount >= 10
                if (isCustomSource) {
                    // This must run before any view reads customInfo for its title or content.
                    news.customInfo = news.customInfoFromJson
                }
                // Any unlisted eventFun falls back to 30003; this value goes into the content intent.
                val pushType =
                        when (eventFun) {
                            "News_coustom_Local" -> 30014
                            "News_EditNews_Local" -> 30014
                            "Video_Local" -> 30019
                            else -> 30003
                        }
                // The same id keys the posted notification and every pending intent built below.
                val newsId = news.newsId.toInt()
                news.pushGroup
                val group = getGroupName(news)
                val commentCountText =
                        if (showMoreComment) context.getString(R.string.App_Comment_Total, CountFormatter.format(news.commentCount))
                        else context.getString(R.string.App_Comment_Add)
                val notInterestedText = context.getString(R.string.App_Not_Interested)
                // Line breaks are removed; the raw text is kept when nothing is left
                val rawContent = if (news.isCustomNewsForPush) news.customInfo?.content else news.content
                var content = ""
                // A null rawContent leaves content as the empty string.
                if (rawContent != null) {
                    val matcher = Pattern.compile("\r\n|\r|\n|\n\r").matcher(rawContent)
                    // For example, "a\nb" becomes "ab". Text with no breaks fails find, so content
                    // stays empty and is reset to the raw text. A lone "\n" becomes empty and is
                    // also reset.
                    if (matcher.find()) {
                        content = matcher.replaceAll("")
                    }
                    if (content.isEmpty()) {
                        content = rawContent
                    }
                }
                val showLargeImage = bitmap != null

                // On Android 10+, unless DeviceHelper asks for compact, the compact view uses the
                // same 200 layout as the expanded one. On older versions or compact devices it
                // uses the 64 layout.
                val layoutRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !DeviceHelper.useCompactNotification()) {
                    if (isCustomSource) R.layout.layout_normal_notification_b_200 else R.layout.layout_normal_notification_a_200
                } else {
                    R.layout.layout_normal_notification_a_64
                }

                val layoutRes200 = if (isCustomSource) R.layout.layout_normal_notification_b_200
                else R.layout.layout_normal_notification_a_200

                // The expanded view gets the same texts, image and button intents as
                // remoteViews64; only the layout can differ.
                val remoteViews200: RemoteViews = RemoteViews(context.packageName, layoutRes200).also {
                    // From Android 12 the title_ll row is hidden in both larger views.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        it.setViewVisibility(R.id.title_ll, View.GONE)
                    }
                    it.setTextViewText(R.id.tv_group, group)
                    if (isCustomSource) {
                        it.setTextViewText(R.id.tv_title, news.customInfo?.title)
                    } else {
                        it.setTextViewText(R.id.tv_title, news.title)
                    }
                    it.setTextViewText(R.id.tv_content, content)
                    //大图显示
                    if (showLargeImage) {
                        it.setViewVisibility(R.id.iv_news_logo, View.GONE)
                        it.setImageViewBitmap(R.id.iv_news, bitmap)
                    } else {
                        it.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                    }
                    bindNewsInfo(it, news)
                    it.setTextViewText(R.id.btn_comment_count, commentCountText)
                    it.setTextViewText(R.id.btn_not_interested, notInterestedText)
                    it.setOnClickPendingIntent(R.id.btn_comment_count, PushIntentFactory.createCommentIntent(context, newsId, PushIntentFactory.buttonKey(newsId, 1), news, eventFun))
                    it.setOnClickPendingIntent(R.id.btn_not_interested, PushIntentFactory.createNotInterestedIntent(context, newsId, news, eventFun))
                }
                val remoteViews64 = RemoteViews(context.packageName, layoutRes).apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        setViewVisibility(R.id.title_ll, View.GONE)
                    }
                    setTextViewText(R.id.tv_group, group)
                    if (isCustomSource) {
                        setTextViewText(R.id.tv_title, news.customInfo?.title)
                    } else {
                        setTextViewText(R.id.tv_title, news.title)
                    }
                    setTextViewText(R.id.tv_content, content)
                    //大图显示
                    if (showLargeImage) {
                        setViewVisibility(R.id.iv_news_logo, View.GONE)
                        setImageViewBitmap(R.id.iv_news, bitmap)
                    } else {
                        setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                    }
                    bindNewsInfo(this, news)
                    setTextViewText(R.id.btn_comment_count, commentCountText)
                    setTextViewText(R.id.btn_not_interested, notInterestedText)
                    setOnClickPendingIntent(R.id.btn_comment_count, PushIntentFactory.createCommentIntent(context, newsId, PushIntentFactory.buttonKey(newsId, 1), news, eventFun))
                    setOnClickPendingIntent(R.id.btn_not_interested, PushIntentFactory.createNotInterestedIntent(context, newsId, news, eventFun))
                }

                val language = LanguageManager.languageCode
                // This view is built only on Android 12+, and below that it stays null. It carries
                // group, title and image but no content text or buttons. The languages jp, kr, in
                // and hi get the _48_1 variant.
                val collapsedRemoteView48 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    RemoteViews(context.packageName, if (language == "jp" || language == "kr" || language == "in" || language == "hi") R.layout.layout_normal_notification_a_48_1 else R.layout.layout_normal_notification_a_48).also {
                        //title available
                        it.setTextViewText(R.id.tv_group, group)
                        if (isCustomSource) {
                            it.setTextViewText(R.id.tv_title, news.customInfo?.title)
                        } else {
                            it.setTextViewText(R.id.tv_title, news.title)
                        }
                        //大图显示
                        if (showLargeImage) {
                            it.setViewVisibility(R.id.iv_news_logo, View.GONE)
                            it.setImageViewBitmap(R.id.iv_news, bitmap)
                        } else {
                            it.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                        }
                        bindNewsInfo(it, news)
                        //title end
                    }
                } else {
                    null
                }

                // Dark-mode colours are applied only to remoteViews64; the expanded and collapsed
                // views keep their layout colours.
                if (NightModeHelper.isDarkMode()) {
                    remoteViews64.setTextColor(R.id.tv_title, NightModeHelper.getNotificationColors(context).titleColor)
                    remoteViews64.setTextColor(R.id.tv_content, NightModeHelper.getNotificationColors(context).contentColor)
                }
                //渠道逻辑
                val channelId = if (NotificationHelper.hasConfigChannel(config)) {
                    NotificationSoundHelper.getChannelId(config)
                } else {
                    var id = "notification_sound_vibration"
                    // The checks run in order, and each match overwrites the id. Sound 1 with
                    // vibrate 0 gives sound_only, 0/1 gives vibration_only and 0/0 gives mute,
                    // while any other pair keeps the default. A muted user forces mute regardless,
                    // so 1/1 with isMute 1 gives notification_mute.
                    if(config.needSound == 1 && config.needVibrate == 0){
                        id = "notification_sound_only"
                    }
                    if(config.needSound == 0 && config.needVibrate == 1){
                        id = "notification_vibration_only"
                    }
                    if(config.needSound == 0 && config.needVibrate == 0){
                        id = "notification_mute"
                    }
                    if (UserCenter.getUser()?.isMute == 1) {
                        id = "notification_mute"
                    }
                    id
                }

                val notificationBuilder = NotificationCompat.Builder(context, channelId)
                        .apply {
                            // From Android 8 on, the channel's importance decides, so this
                            // priority matters only on older versions.
                            priority = NotificationCompat.PRIORITY_MAX
                            setSmallIcon(R.drawable.ic_notice)
                            color = context.getColor(R.color.c5)
                            // Do-not-disturb mode: silent between 23:00 and 07:00
                            if (UserCenter.getUser()?.isDNDMode == 1 && (DateFormatter.getSecondsSinceMidnight().let {
                                // 82800 is 23×3600 and 25200 is 7×3600. The window crosses
                                // midnight, so it is two ranges with exclusive upper ends: 3600
                                // (01:00) matches the second, and 82799 (22:59:59) matches
                                // neither.
                                it in 82800L until 86400L || it in 0L until 25200L
                            })) {
                                setSilent(true)
                            }
                            // Every notification built here shares one group key, so the system
                            // can bundle them.
                            setGroup("push_news")
                            // The standard title and text both use news.title, even for custom
                            // sources whose views show the customInfo title.
                            setContentTitle(news.title)
                            setContentText(news.title)
                            when {
                                // On Android 12+ the 48 view serves as both the collapsed and the
                                // heads-up view. Otherwise remoteViews64 is the collapsed view and
                                // no heads-up view is set. The 200 view is the expanded view in
                                // both branches.
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && collapsedRemoteView48 != null -> {
                                    setCustomContentView(collapsedRemoteView48)
                                    setCustomHeadsUpContentView(collapsedRemoteView48)
                                    setCustomBigContentView(remoteViews200)
                                }
                                else -> {
                                    setCustomContentView(remoteViews64)
                                    setCustomBigContentView(remoteViews200)
                                }
                            }
                            setContentIntent(PushIntentFactory.createContentIntent(context, newsId, pushType, 0, news, eventFun))
                            // The delete intent receives only the id, unlike the content intent,
                            // which also gets pushType, the news item and eventFun.
                            setDeleteIntent(PushIntentFactory.createDeleteIntent(context, newsId))
                        }.build()
                // The news id is reused as the notification id passed to notify.
                NotificationHelper.getNotificationManager(newsId).notify(newsId, notificationBuilder)

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // This sits outside the try, so it runs after a successful post and after a caught failure
        // alike.
        task.recordPushShown(news, config, eventFun)
    }

}
