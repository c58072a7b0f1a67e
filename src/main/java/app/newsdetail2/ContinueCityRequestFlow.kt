/*
 * Sends the prepared CityNewsReq to NewsApi.getCityNews as it is, after writing the post's area3
 * into the ContinueNewsParameter as its city name.
 */
package app.newsdetail2

import kotlinx.coroutines.flow.Flow
import localnews.api.NewsApi
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.network.req.CityNewsReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse

class ContinueCityRequestFlow(private val parameter: ContinueNewsParameter, private val content: PostContent, private val req: CityNewsReq) : Function1<NewsApi, Flow<BaseResponse<PageResponse<News>>>> {
    override operator fun invoke(service: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        // This write happens on every invoke, before any response is collected.
        parameter.cityName = content.area3
        return service.getCityNews(req)
    }
}
