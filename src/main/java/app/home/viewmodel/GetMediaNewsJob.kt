package app.home.viewmodel

import app.support.BlockHelper
import com.telrenia.android.localnews.model.MediaDetailModel
import localnews.api.UserSingleton

/**
 * Posts at most three unblocked news of one media's news feed (type 0, as the media page's News tab
 * asks; type 1 is its videos) for a for-you header page, paired with seqId; cached per page like
 * GetTopNewsJob. A failed request posts nothing.
 */
internal class GetMediaNewsJob(
    private val owner: ForyouTopViewModel,
    private val categoryId: Int,
    private val seqId: Long,
    private val item: MediaDetailModel.MediaHeaderItem,
) {
    suspend fun run() {
        val cachedNews = owner.cache[categoryId]
        if (cachedNews?.isNotEmpty() == true) {
            owner.newsLiveData.postValue(Pair(seqId, cachedNews))
            return
        }
        val params = hashMapOf<String, Any>("token" to "", "media_id" to item.newsMedia.mediaId, "type" to 0)
        UserSingleton.collectFlow(UserSingleton.requestFlow { getMediaFeed(params) }) { page ->
            val newList = page.list.filter { !BlockHelper.isNewsBlocked(it) }.take(3)
            owner.cache[categoryId] = newList
            owner.newsLiveData.postValue(Pair(seqId, newList))
        }
    }
}
