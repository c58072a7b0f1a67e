/*
 * Requests a page of newest news through NewsApi.getNewestNews. Page and maxTime are read from the
 * LoadParamBean at call time, and the fixed arguments 20 and 1 are passed.
 */
package app.newsdetail2

import kotlinx.coroutines.flow.Flow
import localnews.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.NewestReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse

class NewestRequestFlow(private val bean: LoadParamBean) : Function1<NewsApi, Flow<BaseResponse<PageResponse<News>>>> {
    override operator fun invoke(service: NewsApi) = service.getNewestNews(
        NewestReq(
            bean.page,
            20,
            1,
            bean.maxTime
        )
    )
}
