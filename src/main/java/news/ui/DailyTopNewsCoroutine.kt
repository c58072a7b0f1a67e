/*
 * Fetches the daily top news list for a data id and type on the IO dispatcher, and stores each
 * item that is not blocked through the activity's repository. It then hands the re-read items to
 * AudioService and starts that service. The outer class only switches dispatcher. The nested list
 * class builds the request map, unwraps the response and fills its results field, and the
 * innermost class makes the API call. An error, a null response, null data or null daily top news
 * ends the work before the activity list or the service is touched.
 */
package news.ui

import localnews.api.UserSingleton
import android.content.Intent
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.ListenNewsListResp
import com.telrenia.android.localnews.service.AudioService
import com.telrenia.android.localnews.ui.home.news.ListenNewsActivity
import app.support.BlockHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DailyTopNewsCoroutine(
    private val dataId: String,
    private val type: Int,
    private val activity: ListenNewsActivity
) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            // A new list coroutine is built on each call, so its results field starts empty every
            // time.
            DailyTopNewsListCoroutine(dataId, type, activity).invokeSuspend()
        }
    }

    class DailyTopNewsListCoroutine(
        private val dataId: String,
        private val type: Int,
        private val activity: ListenNewsActivity
    ) {
        suspend fun invokeSuspend() {
            var requestId = ""
            val invokeSuspend =
                DailyTopNewsRequestCoroutine(map = HashMap<String, Any>().apply {
                    put("data_id", dataId)
                    put("type", type)
                }).invokeSuspend()
            // The unchecked cast assumes the call returned a BaseResponse of ListenNewsListResp;
            // if data is null, result is null and nothing below runs.
            val result = (invokeSuspend.data as BaseResponse<ListenNewsListResp>?)
            val exception = invokeSuspend.error
            requestId = result?.requestId ?: ""
            if (exception == null && result != null) {
                val listenNewsListResp = result.data ?: return
                val listenNewsListInfo = listenNewsListResp.dailyTopNews ?: return
                // A null list counts as empty, so the activity list is cleared and the service
                // still gets an empty list and is started.
                val newsList = listenNewsListInfo.list ?: emptyList()
                for (news in newsList) {
                    if (!BlockHelper.isNewsBlocked(news)) {
                        news.requestId = requestId
                        news.newsType = news.mediaId.toString()
                        news.type = "type_listen_news_list"
                        // Each item is inserted and then read back by id, so the list holds the
                        // repository's stored copies; an id the query cannot find is skipped.
                        activity.newsRepository.insertNews(news)
                        activity.newsRepository.queryNews(news.newsId)?.also {
                            it.requestId = requestId
                            results.add(it)
                        }
                    }
                }
                activity.listenNewsList.clear()
                activity.listenNewsList.addAll(results)
                val dayTime = listenNewsListInfo.dayTime
                activity.listenNewsList.hashCode()
                AudioService.newsList?.hashCode()
                // The listen type and day time are set before updateNewsList and before the
                // service is started.
                AudioService.listenType = type
                AudioService.dayTime = listenNewsListInfo.dayTime
                AudioService.updateNewsList(activity.listenNewsList)
                val app = NewsApplication.getAppContext()
                app.startService(Intent(app, AudioService::class.java))
                activity.listenNewsList.hashCode()
                AudioService.newsList?.hashCode()
            }
        }

        /**
         * This is initialised at construction, before invokeSuspend can run, even though it is
         * declared after that method.
         */
        private val results = ArrayList<News>()


        class DailyTopNewsRequestCoroutine(private val map: HashMap<String, Any>) {
            suspend fun invokeSuspend() =
                UserSingleton.safeApiCall { userApi ->
                    userApi.getDailyTopNewsList(map)
                }
        }
    }
}
