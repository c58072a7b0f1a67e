/*
 * Builds the parameter map for a local-news request for one city and passes it to
 * NewsApi.getLocalNewsV3, returning that call's flow. It is a function of the service, so the
 * caller supplies the NewsApi instance. The paging token is read from the LoadParamBean when
 * invoke runs, not when the object is built, so later token updates take effect.
 */
package app.newsdetail2

import android.text.TextUtils
import localnews.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.city.CityLocator
import kotlinx.coroutines.flow.Flow

class CityFeedRequestFlow(private val city: String, private val loadParam: LoadParamBean) : Function1<NewsApi, Flow<BaseResponse<PageResponse<News>>>> {
    override operator fun invoke(service: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        // city_id is sent only when the stored city id is non-empty. city, refresh_mode 1 and
        // token are always put.
        val cityId = CityLocator.getServiceCityId2()
        val params = HashMap<String, Any>().apply {
            if (!TextUtils.isEmpty(cityId)) put("city_id", cityId)
            put("city", city)
            put("refresh_mode", 1)
            put("token", loadParam.reqToken)
        }
        return service.getLocalNewsV3(params)
    }
}
