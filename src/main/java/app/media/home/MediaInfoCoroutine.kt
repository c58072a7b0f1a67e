/*
 * Loads a media's info from the API and reconciles it with the local Room cache. On success it
 * posts the server's media with the cached follow state, or else the cached media, and posts
 * nothing if neither exists. On an ApiException with code -5005, it deletes the cached media and
 * related news rows in one transaction. It then posts a MediaOfflineEvent on the next app state
 * change.
 */
package app.media.home

import androidx.room.withTransaction
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.core.eventbus.MediaOfflineEvent
import com.telrenia.android.localnews.model.NewsMedia
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import localnews.api.UserSingleton
import news.task.AppStateMonitor
import news.task.AppStateMonitor.AppStateListener

internal suspend fun MediaDetailViewModel.loadMediaInfo(mediaIdKey: Int) {
    val result = UserSingleton.request {
        getMediaInfo(
            hashMapOf<String, Any>(
                "media_id" to mediaIdKey
            )
        )
    }
    val error = result.error
    val noticeDao = newsRepository.database.newsMediaDao()
    val adDao = newsRepository.database.newsDao()
    if (error == null) {
        val cachedMedia = noticeDao.getMediaById(mediaIdKey)
        var media: NewsMedia? = null
        if (result.data?.data != null) {
            media = result.data?.data?.mediaInfo?.apply {
                // The server copy takes the cached follow state, or 0 when the media is not
                // cached, so the follow status shown comes from the local store.
                follow = cachedMedia?.follow ?: 0
                mediaLiveData.postValue(this)
            }
        }
        if (media == null) {
            if (cachedMedia != null) {
                mediaLiveData.postValue(cachedMedia)
            }
        }
    } else {
        if (error !is ApiException) return
        if (error.code != -5005) return
        error.message
        // Nothing is deleted or posted unless this media is cached.
        noticeDao.getMediaById(mediaIdKey) ?: return
        newsRepository.database.withTransaction {
            noticeDao.deleteNewsMedia(mediaIdKey)
            adDao.deleteNewsBefore(mediaIdKey.toLong())
        }
        AppStateMonitor.addListener(object : AppStateListener {
            override fun onStateChanged() {
                // Removing itself first makes the listener fire only once.
                AppStateMonitor.removeListener(this)
                val event = MediaOfflineEvent()
                val bus = EventBusHolder.get()
                if (bus != null) {
                    bus.post(false, MediaOfflineEvent::class.java.name, event)
                }
            }
        })
    }
}
