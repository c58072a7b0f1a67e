package notification

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import app.notification.PushIntentFactory
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News

/**
 * The listen-news push: media style over [mediaSession], with the news' title and text when
 * [showInfo], an indeterminate progress while [showDownloadStatus]; a tap opens the news with
 * [expandType] as its event.
 */
fun PushNotificationBuilder.build(
    context: Context,
    news: News,
    headImg: Bitmap?,
    mediaSession: MediaSessionCompat,
    showDownloadStatus: Boolean,
    showInfo: Boolean,
    expandType: String,
): Notification {
    val builder = NotificationCompat.Builder(context, "notification_sound_vibration")
        .setSmallIcon(R.drawable.ic_notice)
        .setLargeIcon(headImg)
        .setAutoCancel(true)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setContentIntent(PushIntentFactory.contentIntent(context, news.pushType, news.pushType, 0, news, expandType))
        .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.sessionToken))
    if (showInfo) builder.setContentTitle(news.title).setContentText(news.description)
    if (showDownloadStatus) builder.setProgress(0, 0, true)
    return builder.build()
}
