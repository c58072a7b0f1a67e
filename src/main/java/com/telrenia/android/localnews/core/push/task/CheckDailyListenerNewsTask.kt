/*
 * Posts at most one morning and one evening listen-news notification per day. The current
 * seconds-since-midnight picks a window and a notice type. A per-type date stored in MMKV tells
 * whether that window's push was already shown today. When the push is due, the config store
 * supplies the news item and its image is loaded, with a bundled drawable used if the load gives
 * nothing. A fresh media session is filled with the item's metadata, and the notification is
 * posted under a fixed ID. Only after posting are the AudioService fields and the MMKV date and
 * flag written, so a failed config load leaves the push due for the next call.
 */
package com.telrenia.android.localnews.core.push.task

import android.graphics.BitmapFactory
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationManagerCompat
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.service.AudioService
import com.tencent.mmkv.MMKV
import notification.PushNotificationBuilder
import notification.build
import app.push.SingleCallback
import app.support.Analytics
import app.support.DateFormatter

// The session behind the listen notification currently posted.
private var listenMediaSession: MediaSessionCompat? = null

/**
 * 听新闻
 */
suspend fun PushNotifyTask.checkDailyListenerNewsTask() {
    val today = DateFormatter.formatDateDashed(System.currentTimeMillis())
    var pushShowDate = ""
    val second = DateFormatter.getSecondsSinceMidnight()
    var showPush = false
    var noticeType = 1
    // 25,200 s is 07:00 and 43,200 s is 12:00, so morning type 1 covers [07:00, 12:00). 61,200 s
    // to 79,200 s is [17:00, 22:00) for evening type 2. At any other time showPush stays false and
    // the call does nothing.
    if (second in 25_200L until 43_200L) {
        noticeType = 1
        try {
            val saved = MMKV.defaultMMKV().decodeString("key_daily_listener_news_1")
            if (saved != null) {
                pushShowDate = saved
            }
        } catch (e: Exception) {
            // A failed read is swallowed, and the comparison below then uses the initial
            // pushShowDate.
            e.toString()
        }

        if (today != pushShowDate) {
            showPush = true
        }
    } else if (second in 61_200L until 79_200L) {
        noticeType = 2
        try {
            val saved = MMKV.defaultMMKV().decodeString("key_daily_listener_news_2")
            if (saved != null) {
                pushShowDate = saved
            }
        } catch (e: Exception) {
            e.toString()
        }

        if (today != pushShowDate) {
            showPush = true
        }
    }

    if (showPush) {
        // The callback captures noticeType, so the fallback image, analytics labels, push type and
        // storage keys all follow the window chosen above.
        configStore.loadConfig(noticeType, object : SingleCallback<News> {
            override fun onFailure() {
            }

            override fun onSuccess(news: News) {
                PushNotificationBuilder.loadImage(news, 344f, 180f) { bitmap ->
                    val headImg =
                        bitmap ?: if (noticeType == 1) {
                            NewsApplication.INSTANCE.resources.run {
                                BitmapFactory.decodeResource(
                                    this,
                                    R.drawable.push_morning_paper,
                                )
                            }
                        } else {
                            NewsApplication.INSTANCE.resources.run {
                                BitmapFactory.decodeResource(
                                    this,
                                    R.drawable.push_evening_news,
                                )
                            }
                        }

                    // Releasing the previous session before replacing it keeps only one listen
                    // session alive across repeated posts.
                    listenMediaSession?.release()
                    val mediaSession = MediaSessionCompat(
                        NewsApplication.INSTANCE,
                        "mediaSession",
                    )
                    listenMediaSession = mediaSession
                    mediaSession.isActive = true
                    val builder = MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, news.title)
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, news.description)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, news.mediaName)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L)
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, headImg)
                    mediaSession.setMetadata(builder.build())

                    // A default playback state with no actions is set, so the session has a state
                    // alongside its metadata.
                    mediaSession.setPlaybackState(PlaybackStateCompat.Builder().build())

                    val notificationMgr = NotificationManagerCompat.from(
                        NewsApplication.INSTANCE,
                    )
                    val function = if (noticeType == 1) {
                        "ListenNews_MorningPaper_Local"
                    } else {
                        "ListenNews_Topnews_Local"
                    }
                    // Type 1 maps to push type 18 and the evening type maps to 19. The string form
                    // goes to analytics, and the parsed number is stored on the news item.
                    val pushType = if (noticeType == 1) {
                        "18"
                    } else {
                        "19"
                    }
                    news.pushType = pushType.toInt()

                    val listenFeedNotifyID = 100012
                    // Cancelling the same fixed ID first means a new post replaces any earlier
                    // listen notification still on screen instead of updating it.
                    notificationMgr.cancel(listenFeedNotifyID)
                    notificationMgr.notify(
                        listenFeedNotifyID,
                        PushNotificationBuilder.build(
                            NewsApplication.INSTANCE,
                            news,
                            headImg,
                            mediaSession,
                            showDownloadStatus = false,
                            showInfo = true,
                            expandType = function,
                        ),
                    )
                    Analytics.logEvent(
                        "Sum_Push_Show",
                        "Function",
                        function,
                        "NoticeType",
                        pushType,
                    )

                    // These static fields record which type and which item this notification
                    // offers.
                    AudioService.listenNewsType = noticeType
                    AudioService.listenModuleId = news.dataId
                    AudioService.listenModuleSource = news.dayTime
                    // Writing today's date here, after the notification is posted, is what stops a
                    // second post in the same window. The boolean key is set alongside it.
                    if (noticeType == 1) {
                        try {
                            MMKV.defaultMMKV().encode("key_daily_listener_news_1", today)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        try {
                            MMKV.defaultMMKV().encode("KEY_LISTEN_NEWS_MORNING", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    } else {
                        try {
                            MMKV.defaultMMKV().encode("key_daily_listener_news_2", today)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        try {
                            MMKV.defaultMMKV().encode("KEY_LISTEN_NEWS_EVENING", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                }
            }
        })
    }
}
