/*
 * Requests election schedule news with only the bean's paging token, unlike
 * ElectionScheduleRequestLambda, which can also add topic_id.
 */
package app.newsdetail2

import com.telrenia.android.localnews.network.req.LoadParamBean
import localnews.api.NewsApi

    class TokenRequestLambda(private val `$bean`: LoadParamBean) : Function1<NewsApi, Any?> {
        override fun invoke(requestFlow: NewsApi): Any? {
            val map = HashMap<String, Any>()
            map["token"] = `$bean`.reqToken
            return requestFlow.getElectionScheduleNews(map)
        }
    }
