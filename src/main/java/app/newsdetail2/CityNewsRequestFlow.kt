/*
 * Requests one page of city news through NewsApi.getCityNews. The CityNewsReq is built from the
 * post's cityId and area3, the current paging token, and a fixed last argument of 1.
 */
package app.newsdetail2

import kotlinx.coroutines.flow.Flow
import localnews.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.network.req.CityNewsReq
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse

class CityNewsRequestFlow(private val content: PostContent, private val loadParam: LoadParamBean, private val req: CityNewsReq) : Function1<NewsApi, Flow<BaseResponse<PageResponse<News>>>> {
    override operator fun invoke(service: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        // loadParam.reqToken is read when invoke runs, so an invoke after the token has been
        // updated asks for the following page.
        return service.getCityNews(
            CityNewsReq(
            content.cityId,
            content.area3,
            loadParam.reqToken,
            1
        ).apply {
            req.toString()
        })
    }
}
