/*
 * Builds the query map for the local top news request: city is always sent, and city_id is added
 * only when CityLocator returns a non-empty id.
 */
package app.home.viewmodel

import android.text.TextUtils
import localnews.api.NewsApi
import app.city.CityLocator

suspend fun NewsApi.getLocalTopNewsSync(city: String) = run {
    val cityId = CityLocator.getServiceCityId2()
    getLocalTopNews(hashMapOf<String, Any>().apply {
        if (!TextUtils.isEmpty(cityId)) {
            this["city_id"] = cityId
        }
        this["city"] = city
    })
}
