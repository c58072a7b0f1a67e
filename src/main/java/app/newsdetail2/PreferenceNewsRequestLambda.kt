/*
 * Request function that asks for category news by the news item's categoryId and the bean's
 * current paging token, building a new PreferenceNewsReq on each call.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PreferenceNewsReq
import localnews.api.NewsApi

    class PreferenceNewsRequestLambda(private val `$news`: News, private val `$bean`: LoadParamBean) : Function1<NewsApi, Any?> {
        override fun invoke(requestFlow: NewsApi): Any {
            val req = PreferenceNewsReq(`$news`.categoryId, `$bean`.reqToken)
            req.toString()
            return requestFlow.getCategoryNews(req)
        }
    }
