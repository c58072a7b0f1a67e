/*
 * Builds the city news request for the current city; refresh_mode is 0 for an empty request token
 * and 1 otherwise, and the token is always sent.
 */
package app.newsdetail2

import com.telrenia.android.localnews.network.req.LoadParamBean
import app.city.CityLocator
import localnews.api.NewsApi

class LoadParamRequest(private val loadParam: LoadParamBean) : (NewsApi) -> Any {
    override fun invoke(p1: NewsApi): Any {
        return p1.loadCityNews(
            mapOf(
                "city_id" to CityLocator.currentCityId(),
                "refresh_mode" to if (loadParam.reqToken.isEmpty()) 0 else 1,
                "token" to loadParam.reqToken
            )
        )
    }
}
