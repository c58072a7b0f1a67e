/*
 * Builds a blocked-media list request from loadParam's current page, read when invoked, together
 * with a fixed 20, and returns the call's result untyped.
 */
package app.newsdetail2

import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageReq
import localnews.api.NewsApi

class PageRequest(private val loadParam: LoadParamBean) :
    Function1<NewsApi, Any?> {
    override fun invoke(api: NewsApi): Any? {
        return api.queryBlockedMediaList(
            PageReq(
                loadParam.page, 20
            )
        )
    }
}
