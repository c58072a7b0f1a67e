package follow

import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.model.City

/** Once the city is followed, the local tab switches to its page. */
class FollowCityCallback(private val city: City) : () -> Unit {
    override fun invoke() {
        EventBusHolder.get()?.postEvent(
            false, ManageCityTabSwitchEvent::class.java.name, ManageCityTabSwitchEvent(city.serviceCityId)
        )
    }
}
