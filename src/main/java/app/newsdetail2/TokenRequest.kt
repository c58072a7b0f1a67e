/*
 * Requests news by the stored request token alone, sending only the token field and returning the
 * response untyped.
 */
package app.newsdetail2

import com.telrenia.android.localnews.network.req.LoadParamBean
import localnews.api.NewsApi

class TokenRequest(private val loadParam: LoadParamBean): (NewsApi) -> Any {
    override fun invoke(p1: NewsApi): Any {
        return p1.loadNewsByToken(mapOf("token" to loadParam.reqToken))
    }
}
