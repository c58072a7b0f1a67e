/*
 * Loads one outlet's news feed page by page and keeps the result in the local database.
 * loadNewsFeed starts a single IO coroutine at a time and sends the stored paging token, the media
 * id and the type. newsFeed saves each returned page, records the next token or marks the end of
 * paging, and then posts the whole stored list for that media id and type. On a request error,
 * stored items are posted only for the first page.
 */
package app.media.home

import localnews.api.UserSingleton
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.model.MediaNewsV2
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.PageResponse
import app.analytics.NewsFeedViewModel
import app.support.AppCoroutineContext
import localnews.api.NewsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class MediaHomeViewModel : NewsFeedViewModel() {

    fun loadNewsFeed(mediaId: Int, type: Int) {
        // needsRefresh goes false once a page returns no token, so calls after the last page do
        // nothing until the state is reset.
        if (!needsRefresh) return
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch(Dispatchers.IO + AppCoroutineContext) {
            val newsFlow = UserSingleton.requestFlow {
                val paramsMap = HashMap<String, Any>()
                paramsMap["token"] = currentFilter
                paramsMap["media_id"] = mediaId
                paramsMap["type"] = type
                getMediaFeed(paramsMap)
            }.catch {
                // Without a token this was the first page, so fall back to the cached items
                if (TextUtils.isEmpty(currentFilter)) {
                    newsFeed(null, mediaId, type)
                }
            }
            // Each collected page goes through newsFeed, which both saves the page and republishes
            // the stored list.
            UserSingleton.collectFlow(newsFlow) {
                newsFeed(it, mediaId, type)
            }
        }
    }

    private suspend fun newsFeed(
        data: PageResponse<News>?,
        mediaId: Int,
        type: Int
    ) {
        val feeds = ArrayList<NewsModel>()
        if (data != null) {
            // An empty token means this is the first page of the feed.
            if (TextUtils.isEmpty(currentFilter)) {
               db.mediaNewsV2Dao().updateMediaStatus(mediaId,type)
            }
            val _token = data.token
            // An empty next token ends paging; otherwise it becomes the token for the next
            // request.
            if (TextUtils.isEmpty(_token)) {
                needsRefresh = false
            } else {
                needsRefresh = true
                currentFilter = _token
            }
            data.list?.let { list ->
                val saveArray = ArrayList<MediaNewsV2>(list.size)
                list.forEach { news->
                    saveArray.add(MediaNewsV2(news.newsId,news.mediaId,type))
                }
                db.mediaNewsV2Dao().insertMediaNewsV2(saveArray)
                list.forEach { news ->
                    news.newsType = news.mediaId.toString()
                    news.type = "media"
                    repository.saveNews(news)
                }
            }
        }
        // Posts every stored item for this media id and type, not only the new page, so pages
        // build up in the list; postValue is used because this runs on an IO thread.
        val dbList = db.mediaNewsV2Dao().getMediaNews(mediaId = mediaId, type = type)
        dbList.forEach {
            feeds.add(NewsModel.CommonNewsItem(it))
        }
        newsFeed.postValue(feeds)
    }
}
