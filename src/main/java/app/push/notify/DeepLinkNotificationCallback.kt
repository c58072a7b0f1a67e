/*
 * Turns a news item and its downloaded image into a custom-layout notification. The callback
 * receives the bitmap and stops if the bitmap or the item's original image URL is missing.
 * Otherwise it flattens the body to one line and fills several RemoteViews with the same title,
 * image and news info. The SDK level decides which views the builder gets. The notification is
 * then posted under id 40001, and show events are logged.
 */
package app.push.notify

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.NewsletterEvent
import app.support.Analytics
import app.support.DeviceHelper
import app.support.NightModeHelper
import app.support.NotificationSoundHelper
import localnews.api.UserCenter
import app.notification.PushIntentFactory
import notification.PushNotificationBuilder
import java.util.regex.Pattern

/**
 * Invoked with the loaded bitmap for [news]. Builds the
 * deep-link style normal notification (40001) and posts it.
 */
class DeepLinkNotificationCallback(
    private val news: News,
) : Function1<Bitmap?, Unit> {

    override fun invoke(rawBitmap: Bitmap?) {
        // Null when no bitmap arrived or the item has no original image URL; either way nothing is
        // posted.
        val image = rawBitmap?.takeIf { !news.orgImgUrl.isNullOrEmpty() }
        if (image == null) {
            return
        }

        val context = NewsApplication.INSTANCE.applicationContext

        // Line breaks are stripped; the original text is kept if nothing is left.
        val oneLineTxt = (news.content ?: "").let { text ->
            val pattern = Pattern.compile("\r\n|\r|\n|\n\r")
            val matcher = pattern.matcher(text)
            var result = ""
            // Example: "Line1\r\nLine2" becomes "Line1Line2"; text with no line break never
            // matches, so result stays empty and the original is used unchanged.
            if (matcher.find()) {
                result = matcher.replaceAll("")
            }
            if (result.isEmpty()) text else result
        }

        // This choice only affects remoteViews8; the expanded remoteViews5 below always uses the
        // deeplink_200 layout.
        val remoteLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !DeviceHelper.isLegacyDevice()
        ) {
            R.layout.layout_normal_notification_deeplink_200
        } else {
            R.layout.layout_normal_notification_a_64
        }
        // Expanded view for releases below Android 12; unlike the other views, its logo is left
        // visible.
        val remoteViews5 = RemoteViews(
            context.packageName,
            R.layout.layout_normal_notification_deeplink_200
        )
        remoteViews5.setTextViewText(R.id.tv_title, news.title)
        remoteViews5.setTextViewText(R.id.tv_content, oneLineTxt)
        remoteViews5.setImageViewBitmap(R.id.iv_news, image)
        PushNotificationBuilder.bindNewsInfo(remoteViews5, news)

        // Built only on Android 12 and later, where it becomes the expanded view.
        val remoteViews12: RemoteViews? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val views = RemoteViews(
                    context.packageName,
                    R.layout.layout_normal_notification_12_big
                )
                views.setTextViewText(R.id.tv_title, news.title)
                views.setTextViewText(R.id.tv_content, oneLineTxt)
                views.setViewVisibility(R.id.iv_news_logo, View.GONE)
                views.setImageViewBitmap(R.id.iv_news, image)
                PushNotificationBuilder.bindNewsInfo(views, news)
                views
            } else {
                null
            }

        val remoteViews8 = RemoteViews(context.packageName, remoteLayout)
        remoteViews8.setTextViewText(R.id.tv_title, news.title)
        remoteViews8.setTextViewText(R.id.tv_content, oneLineTxt)
        remoteViews8.setViewVisibility(R.id.iv_news_logo, View.GONE)
        remoteViews8.setImageViewBitmap(R.id.iv_news, image)
        PushNotificationBuilder.bindNewsInfo(remoteViews8, news)

        // Compact Android 12+ view that serves as both the heads-up and the collapsed content.
        val remoteViews12a: RemoteViews? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val views = RemoteViews(
                    context.packageName,
                    R.layout.layout_normal_notification_a_48
                )
                views.setTextViewText(R.id.tv_title, news.title)
                views.setViewVisibility(R.id.iv_news_logo, View.GONE)
                views.setImageViewBitmap(R.id.iv_news, image)
                PushNotificationBuilder.bindNewsInfo(views, news)
                views
            } else {
                null
            }

        // Night colours are set only on remoteViews8, so they reach only the collapsed view below
        // Android 12.
        if (NightModeHelper.isNightMode()) {
            remoteViews8.setTextColor(
                R.id.tv_title,
                NightModeHelper.getColors(context).titleColor
            )
            remoteViews8.setTextColor(
                R.id.tv_content,
                NightModeHelper.getColors(context).contentColor
            )
        }

        val user = UserCenter.getUser()
        // The channel id must match the one given to the builder below; the mute flag is true only
        // when a user exists and its isMute equals 1.
        NotificationSoundHelper.createChannel(
            context,
            "deep_link_news_push",
            "deepLink Notification",
            4,
            user?.isMute == 1
        )

        val builder = NotificationCompat.Builder(context, "deep_link_news_push")
        builder.setPriority(2)
        builder.setSmallIcon(R.drawable.ic_notice)
        builder.setColor(context.getColor(R.color.c5))
        if (NotificationSoundHelper.isSoundEnabled()) {
            builder.setColorized(true)
        }
        // A group key built from the current time in milliseconds puts each post in its own group,
        // so it is not bundled with earlier pushes.
        builder.setGroup("push_" + System.currentTimeMillis())

        // remoteViews12a is non-null exactly on Android 12+, so this matches the SDK test; older
        // releases get remoteViews8 collapsed and remoteViews5 expanded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && remoteViews12a != null) {
            builder.setCustomHeadsUpContentView(remoteViews12a)
            builder.setCustomContentView(remoteViews12a)
            builder.setCustomBigContentView(remoteViews12)
        } else {
            builder.setCustomContentView(remoteViews8)
            builder.setCustomBigContentView(remoteViews5)
        }

        builder.setContentTitle(news.title)
        builder.setContentText(news.title)
        // 40001 is also the delete-intent id and the notify id, so tap and dismiss handling refer
        // to this same notification.
        builder.setContentIntent(
            PushIntentFactory.createNewsIntent(
                context, 40001, 30011, 0, news, "DeepLink_Local"
            )
        )
        val deleteIntent = PushIntentFactory.createDeleteIntent(context, 40001)
        builder.setDeleteIntent(deleteIntent)
        builder.setOngoing(false)

        val notification = builder.build()
        val manager =
            NotificationManagerCompat.from(NewsApplication.INSTANCE)
        // Reusing id 40001 replaces an earlier notification posted by this callback instead of
        // adding another.
        manager.notify(40001, notification)
        // Logging happens only after notify, so an early return above logs nothing.
        Analytics.logEvent("Sum_Push_Show", "Function", "DeepLink_Local")
        NewsletterEvent.onShowEvent(news.newsId, news.resId, "local_push2")
    }
}
