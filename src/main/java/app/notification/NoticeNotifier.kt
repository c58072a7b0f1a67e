/*
 * Builds and posts a custom-layout notice from a title, content text and optional bitmap on the
 * "notice_notification" channel. Its layouts are filled, recoloured in night mode and attached to
 * a NotificationCompat builder, and tapping opens MainActivity through a data-push intent carrying
 * exData. An exception while building yields no notification, and an exception while posting is
 * only printed.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.support.NightModeHelper
import app.support.NotificationSoundHelper
import localnews.api.UserCenter
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.MainActivity
import kotlin.jvm.internal.Lambda

/**
 * Usable as a one-argument function taking an optional bitmap; title is used for the layout title
 * and for both the content title and text, and exData only for the tap intent.
 */
class NoticeNotifier(
    val title: String,
    val content: String,
    val exData: Map<String, String>
) : Lambda<Unit>(1), (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        val context = NewsApplication.INSTANCE.applicationContext

        val notification: Notification? = try {
            val smallContentView =
                RemoteViews(context.packageName, R.layout.layout_notice_notification_64)
            smallContentView.setTextViewText(R.id.tv_title, title)
            smallContentView.setTextViewText(R.id.tv_content, content)
            // Without a bitmap, the logo view is made visible and iv_news keeps its layout
            // default.
            if (bitmap == null) {
                smallContentView.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
            } else {
                smallContentView.setImageViewBitmap(R.id.iv_news, bitmap)
            }

            // Android 12+ gets a second, compact layout for the collapsed and heads-up views
            var bigContentView: RemoteViews? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bigContentView =
                    RemoteViews(context.packageName, R.layout.layout_notice_notification_48)
                bigContentView.setTextViewText(R.id.tv_title, title)
                bigContentView.setTextViewText(R.id.tv_content, content)
                if (bitmap == null) {
                    bigContentView.setViewVisibility(R.id.iv_news_logo, View.VISIBLE)
                } else {
                    bigContentView.setImageViewBitmap(R.id.iv_news, bitmap)
                }
            }

            // Both layouts get the night colours; bigContentView is null below Android 12, so the
            // safe calls skip it there.
            if (NightModeHelper.isNightMode()) {
                smallContentView.setTextColor(
                    R.id.tv_title,
                    NightModeHelper.getColors(context).titleColor
                )
                smallContentView.setTextColor(
                    R.id.tv_content,
                    NightModeHelper.getColors(context).contentColor
                )
                bigContentView?.setTextColor(
                    R.id.tv_title,
                    NightModeHelper.getColors(context).titleColor
                )
                bigContentView?.setTextColor(
                    R.id.tv_content,
                    NightModeHelper.getColors(context).contentColor
                )
            }

            // With no user, isMute == 1 is false, so the channel is created as not muted.
            val user = UserCenter.getUser()
            NotificationSoundHelper.createChannel(
                context,
                "notice_notification",
                "NOTICE Notification",
                NotificationManagerCompat.IMPORTANCE_HIGH,
                user?.isMute == 1
            )
            // Uses the same channel id that was just created, so the channel exists before the
            // notification is posted.
            val builder = NotificationCompat.Builder(context, "notice_notification")
                .setSmallIcon(R.drawable.ic_notice)
                .setColor(context.getColor(R.color.c5))
            if (NotificationSoundHelper.isSoundEnabled()) builder.setSilent(true)
            builder.setContentTitle(title)
                .setContentText(title)
                .setGroup("push_" + System.currentTimeMillis())
                .setAutoCancel(true)
            // On Android 12+, the compact layout serves as collapsed and heads-up view and the 64
            // layout as expanded view; older versions use the 64 layout for all three.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bigContentView != null) {
                builder.setCustomHeadsUpContentView(bigContentView)
                    .setCustomContentView(bigContentView)
                    .setCustomBigContentView(smallContentView)
            } else {
                builder.setCustomHeadsUpContentView(smallContentView)
                    .setCustomContentView(smallContentView)
                    .setCustomBigContentView(smallContentView)
            }

            val pendingIntent: PendingIntent? =
                try {
                    // FLAG_IMMUTABLE is added only on Android 12+, where a mutability flag is
                    // required; any failure here leaves the notification without a content intent
                    // instead of dropping it.
                    PendingIntent.getActivity(
                        context, 0, MainActivity
                            .createDataPushIntent(10003, exData),
                        0
                            .or(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
                            .or(PendingIntent.FLAG_UPDATE_CURRENT)
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            builder.setContentIntent(pendingIntent)

            builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        notification?.let {
            try {
                // Id from the current time in seconds, so each notice is shown separately
                val notificationId = (System.currentTimeMillis() / 1000 % Int.MAX_VALUE).toInt()
                NotificationManagerCompat.from(NewsApplication.INSTANCE.applicationContext)
                    .notify(notificationId, it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
