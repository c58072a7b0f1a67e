/*
 * Loads one news item by id and publishes it to the view model's newsLiveData. The local
 * repository is checked first, and a stored item is posted with no network call. Otherwise
 * followState is set true and a detail request goes out. The call used depends on objType. The
 * callbacks set followState back to false, then post either null or the item read back from the
 * repository after saving.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.FullNewsReq
import localnews.api.UserSingleton
import request.RetryPolicy
import java.util.concurrent.CancellationException

class FullContentLoader(
    private val viewModel: NoticeViewModel,
    private val newsId: Long,
    private val objType: Int,
) {

    suspend fun load() {

        var newinfo: News? = null

        // A cache hit returns at once, so followState is never touched on this path.
        newinfo = viewModel.newsRepository.getNewsById(newsId)
        if (newinfo != null) {
            viewModel.newsLiveData.postValue(newinfo)
            return
        }


        // Set before the request starts; the error callback and the success callback both reset it
        // to false.
        viewModel.followState.postValue(true)


        // Video items use getShortVideoDetail, and every other objType uses getNewsInfo; the
        // response handling in both branches is otherwise identical.
        if (objType == ObjTypeEnum.Video.type) {
            UserSingleton.requester.collectFlow(UserSingleton.requester.requestFlow {
                getShortVideoDetail(
                    FullNewsReq(newsId)
                )
            }, RetryPolicy(true, { throwable -> throwable is CancellationException }), { ex ->
                viewModel.followState.postValue(false)
                viewModel.newsLiveData.postValue(null)
            }) {
                viewModel.followState.postValue(false)
                var news = it.news
                if (news == null) {
                    viewModel.newsLiveData.postValue(null)
                    // This ends only this callback invocation, not load itself.
                    return@collectFlow
                }
                // The content is prepared before saving, so the stored copy carries it.
                news.detailNewsSetContent()
                viewModel.newsRepository.saveNews(news)
                // The posted value is whatever the repository returns for newsId after the save,
                // not the response object itself; if that read finds nothing, null is posted.
                newinfo = viewModel.newsRepository.getNewsById(newsId)
                newinfo?.also {
                    viewModel.newsLiveData.postValue(it)
                } ?: viewModel.newsLiveData.postValue(null)
            }
        } else {
            UserSingleton.requester.collectFlow(UserSingleton.requester.requestFlow {
                getNewsInfo(
                    FullNewsReq(newsId)
                )
            }, RetryPolicy(true, { throwable -> throwable is CancellationException }), { ex ->
                viewModel.followState.postValue(false)
                viewModel.newsLiveData.postValue(null)
            }) {
                viewModel.followState.postValue(false)
                val news = it.news
                if (news == null) {
                    viewModel.newsLiveData.postValue(null)
                    return@collectFlow
                }
                news.detailNewsSetContent()
                viewModel.newsRepository.saveNews(news)
                newinfo = viewModel.newsRepository.getNewsById(newsId)
                newinfo?.also {
                    viewModel.newsLiveData.postValue(it)
                } ?: viewModel.newsLiveData.postValue(null)
            }
        }

    }
}
