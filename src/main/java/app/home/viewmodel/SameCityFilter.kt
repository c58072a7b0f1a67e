/*
 * Predicate that keeps followed-city items matching the current service city id and display city
 * name, which are read from CityLocator on every call.
 */
package app.home.viewmodel

import app.city.CityLocator
import com.telrenia.android.localnews.network.rsp.FollowCityListItem

internal object SameCityFilter : Function1<FollowCityListItem, Boolean> {
    override fun invoke(item: FollowCityListItem): Boolean {
        return item.isSameCity(
            CityLocator.getServiceCityId2(),
            CityLocator.getDisplayCityName2()
        )
    }
}
