/*
 * Suspending request that fetches recommended blog news for the current service city, sending that
 * city id as the only entry in the request map.
 */
package app.home.viewmodel

import localnews.api.NewsApi
import app.city.CityLocator
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp

class BlogRecommendRequest : suspend (NewsApi) -> BaseResponse<NewsInfoRsp> {
    override suspend fun invoke(newsApi: NewsApi): BaseResponse<NewsInfoRsp> {
        val cityId = CityLocator.getServiceCityId2()
        return newsApi.getKrBlogRecommend(
            hashMapOf<String, Any>("city_id" to cityId)
        )
    }
}
