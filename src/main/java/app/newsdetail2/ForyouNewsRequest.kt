/*
 * Wraps a for-you feed request as a function of the API. The request sends the channel, the page
 * index and loadParam's reqToken, which is read when invoked, and it returns the call's result
 * untyped.
 */
package app.newsdetail2

import com.telrenia.android.localnews.network.req.ForyouNewsReq
import com.telrenia.android.localnews.network.req.LoadParamBean
import localnews.api.NewsApi

class ForyouNewsRequest(
    private val channel: String,
    private val pageIndex: Int,
    private val loadParam: LoadParamBean
) : Function1<NewsApi, Any?> {
    override fun invoke(api: NewsApi): Any? {
        return api.getForUserNewsRx(
            ForyouNewsReq(
                channel,
                pageIndex,
                loadParam.reqToken
            )
        )
    }
}
