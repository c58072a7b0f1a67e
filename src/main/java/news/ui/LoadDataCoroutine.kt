/*
 * Loads the daily top listen-news list for the detail screen. topNewsLoader runs on the IO
 * dispatcher and calls the endpoint through requestParams. It stores each returned item in the
 * news repository and collects the stored copies. loadDataCoroutine then shows the player view for
 * an empty result, or binds the list and refreshes play state.
 */
package news.ui

import repository.newsdb.NewsRepository
import android.view.View
import app.support.DateFormatter
import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.ListenNewsListResp
import com.telrenia.android.localnews.ui.home.news.ListenNewsDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ListenNewsDetailActivity.loadDataCoroutine() {
    // The content area is shown while loading and is switched once the result is known.
    player.visibility = View.GONE
    binding.llContent.visibility = View.VISIBLE

    var newsList = mutableListOf<News>()

    //listen news
    withContext(Dispatchers.IO) {
        //网络请求
        topNewsLoader(newsList)
    }

    // A request error or a missing response leaves the list empty, so failures end in the same
    // view state as an empty result.
    if(newsList.isEmpty()){
        player.visibility = View.VISIBLE
        binding.llContent.visibility = View.GONE
    }else{
        player.visibility = View.GONE
        binding.llContent.visibility = View.VISIBLE
        this.newsList = newsList
        binding.recyclerView.adapter = ListenNewsAdapter(newsList)
        refreshPlayState()
    }
}

private suspend fun ListenNewsDetailActivity.topNewsLoader(
    newsList: MutableList<News>,
) {
    val resultList = mutableListOf<News>()
    val map = hashMapOf<String, Any>()
    map["data_id"] = dataId
    map["type"] = type
    var result =
        requestParams(map)

    // This is read before the error check. An absent response gives an empty request id.
    val requestId = result.first?.requestId ?: ""

    if (result.second != null || result.first == null) {
        return
    }

    // A null payload or a null daily-top-news section ends the load with nothing added.
    val listenNewsListResp = result.first?.data as ListenNewsListResp? ?: return
    val resultInfo = listenNewsListResp.dailyTopNews ?: return

    resultInfo.list?.forEach {
        val model =  it
        val macDay = DateFormatter.formatDateDashed(resultInfo.dayTime * 1000)
        model.requestId = requestId
        model.newsType = model.mediaId.toString()
        model.type = "type_listen_news_list"
        NewsRepository.instance.insertNews(model)

        // re-read the stored copy so the list holds the saved state
        val news = NewsRepository.instance.getNewsById(model.newsId)

        // Items the repository does not return by id are left out of the result.
        news?.let {
            it.requestId = requestId
            resultList.add(it)
        }
    }
    // Results are gathered in a local list and appended to the caller's list in one step.
    newsList.addAll(resultList)
}

private suspend fun ListenNewsDetailActivity.requestParams(
    params: HashMap<String, Any>
): Pair<BaseResponse<ListenNewsListResp>?, Throwable?> {
    val result =
        UserSingleton.safeApiCall { it.getDailyTopNewsList(params) }

    val data = result.data
    val err = result.error

    return Pair(data, err)
}
