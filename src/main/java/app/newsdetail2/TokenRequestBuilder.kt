/*
 * Function object that calls getElectionScheduleNews with only the stored paging token and never
 * sends a candidate id.
 */
package app.newsdetail2

import localnews.api.NewsApi
import com.telrenia.android.localnews.network.req.LoadParamBean

class TokenRequestBuilder(private val loadParam: LoadParamBean) : (NewsApi) -> Any? {
    override fun invoke(api: NewsApi): Any? {
        return api.getElectionScheduleNews(hashMapOf<String, Any>().apply {
            put("token", loadParam.reqToken)
        })
    }
}
