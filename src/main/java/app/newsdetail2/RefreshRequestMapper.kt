/*
 * Builds the refresh request for the news API, sending refresh_mode 1 with loadParam's current
 * token. The token is read on each invoke, so it reflects the latest reqToken.
 */
package app.newsdetail2

import localnews.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import java.util.HashMap

class RefreshRequestMapper(val loadParam: LoadParamBean) : Function1<NewsApi, Flow<BaseResponse<PageResponse<News>>>> {
    override fun invoke(api: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        val map = HashMap<String, Any>()
        map["refresh_mode"] = 1
        map["token"] = loadParam.reqToken
        return api.getKrComicNews(map)
    }
}
