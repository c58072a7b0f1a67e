/*
 * Suspend action that loads realtime trending news for the fragment's current show type. On the IO
 * dispatcher, it drops blocked items, saves each remaining item to the fragment's repository and
 * groups the stored copies by keyword. Any error or missing field ends the request early, and the
 * fragment then gets whatever was collected, possibly an empty list.
 */
package news.ui

import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo
import com.telrenia.android.localnews.ui.home.news.TimeTrendsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.BlockHelper

class TimeTrendsLoadData(private val fragment: TimeTrendsFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val data = ArrayList<TimeTrendingNewsInfo>()
    withContext(Dispatchers.IO) {
      val dataResponse = UserSingleton.request {
        getRealtimeNews(hashMapOf<String, Any>("cat" to fragment.curShowType.type, "take" to 3))
      }

      val response = dataResponse.data
      val responseError = dataResponse.error
      val requestId = response?.requestId ?: ""
      if (responseError != null || response == null) {
        return@withContext
      }
      val responseData = response.data ?: return@withContext
      val timeTrendingNewsList = responseData.keywordsList ?: return@withContext
      for (dataBean in timeTrendingNewsList) {
        val newsInfoList = ArrayList<News>()
        dataBean.list?.forEach { news ->
          if (BlockHelper.isNewsBlocked(news)) return@forEach
          news.apply {
            this.requestId = requestId
            newsType = mediaId.toString()
            type = "time_trends"
            fragment.newsRepository.saveNews(this)
          }
          // Use the stored copy of the news
          fragment.newsRepository.findNewsById(news.newsId)?.let {
            it.requestId = requestId
            newsInfoList.add(it)
          }
        }
        data.add(TimeTrendingNewsInfo(dataBean.keywordList, newsInfoList))
      }
    }
    // Runs after withContext returns, back on the caller's dispatcher.
    fragment.showTimeTrends(data)
  }

}
