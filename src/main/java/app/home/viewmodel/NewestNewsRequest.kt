/*
 * Builds the newest-news call for one page. Given a NewsApi, it returns the flow from
 * getNewestNews.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.network.req.NewestReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import localnews.api.NewsApi

internal class NewestNewsRequest(
    private val page: Int,
    private val createTime: Long,
) : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>> {
    override fun invoke(api: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        // rows is fixed at 20 and geoTopicId at 1. Only page and createTime, sent as lastTime,
        // differ between instances.
        return api.getNewestNews(
            NewestReq(
                page = page,
                rows = 20,
                geoTopicId = 1,
                lastTime = createTime,
            )
        )
    }
}
