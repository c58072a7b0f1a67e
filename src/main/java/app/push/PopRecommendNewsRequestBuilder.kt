/*
 * Turns a timing value into a popup recommendation request and returns the API's flow of paged
 * news.
 */
package app.push

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

import com.telrenia.android.localnews.network.req.PopRecommendNewsReq

import localnews.api.NewsApi

class PopRecommendNewsRequestBuilder(val timing: Int) : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>>{
    override fun invoke(it: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        // The first two request fields are always zero and only timing varies; for example, timing
        // 3 builds PopRecommendNewsReq(0, 0, 3).
        return it.getPopupRecommendNews(PopRecommendNewsReq(0,0,timing))
    }
}
