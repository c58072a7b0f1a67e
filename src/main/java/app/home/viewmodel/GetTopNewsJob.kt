/*
 * Loads up to three top news items for a category and posts them to the view model's LiveData,
 * paired with the caller's sequence id. A non-empty cached list is posted as it is. Otherwise the
 * hot news request runs, and if it fails, the locally stored top news, minus blocked items, is
 * posted instead. Fresh items are saved to the repository, read back, cached by category and then
 * posted.
 */
package app.home.viewmodel

import app.support.BlockHelper
import com.telrenia.android.localnews.model.News
import localnews.api.UserSingleton

internal class GetTopNewsJob(
    private val owner: ForyouTopViewModel,
    private val categoryId: Int,
    private val seqId: Long,
) {
    suspend fun run() {
        val cachedNews = owner.cache[categoryId]
        // An empty cached list counts as a miss, so a category that yielded nothing is fetched
        // again.
        if (cachedNews?.isNotEmpty() == true) {
            owner.newsLiveData.postValue(Pair(seqId, cachedNews))
            return
        }
        val (resp, error) = UserSingleton.request {
            val params = hashMapOf<String, Any>(
                "token" to ""
            )
            params["scene"] = 2
            getHotNews(params)
        }
        val requestId = resp?.requestId ?: ""
        if (error != null || resp == null) {
            // request error, get local news
            val newsList = owner.repository.getNewsListByType("top")
                .filter { !BlockHelper.isNewsBlocked(it) }
            owner.newsLiveData.postValue(Pair(seqId, newsList))
            return
        }
        // A response without data ends the job without posting anything.
        val list = resp.data?.list ?: return
        val newList: ArrayList<News> = arrayListOf()
        list.size.let { size ->
            val index = if (size > 2) 3 else size
            list.subList(0, index).onEach {
                if (BlockHelper.isNewsBlocked(it)) return@onEach
                it.requestId = requestId
                it.newsType = it.mediaId.toString()
                it.type = "top"
                owner.repository.saveNews(it)
                // Items that read back as null are left out of the posted and cached list.
                owner.repository.getNewsById(it.newsId)?.let { news ->
                    news.requestId = requestId
                    newList.add(news)
                }
            }
            owner.cache[categoryId] = newList
            owner.newsLiveData.postValue(Pair(seqId, newList))
        }
    }
}
