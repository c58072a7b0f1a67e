/*
 * Requests the favor status of one news item and posts the returned isFavor value to the view
 * model's likeStateLiveData, suspending inside a coroutine.
 */
package app.newsdetail2

import localnews.api.UserSingleton
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.network.rsp.FavorNewsStatusResp
import detail.NewsDetailViewModel

class CheckFavorContinuation(
    val newsId: Long?,
    val newsType: Int,
    val viewModel: NewsDetailViewModel
) {
    suspend fun run() {
        val response = UserSingleton.requestFlow {
            checkNewsCollection(CommonNewsIdReq(newsId, newsType))
        }
        UserSingleton.collectFlow(response) { payload: FavorNewsStatusResp ->
            val isFavor: Int = payload.isFavor
            // postValue allows the update from a background thread; the raw Int is passed on
            // unchanged.
            viewModel.likeStateLiveData.postValue(isFavor)
        }
    }
}
