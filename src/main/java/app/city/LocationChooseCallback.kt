/*
 * Implements the locator callback by keeping MMKV in step with each result and rebroadcasting it.
 * A changed city is stored as JSON and posted as a LocationChooseEvent. A resolved city clears
 * that stored value and sends a success event. Errors pass their code and message straight to the
 * same event sender.
 */
package app.city

import app.city.CityLocator.LocationCallback
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.model.City
import com.tencent.mmkv.MMKV

/**
 * Stores the chosen GPS city and forwards location results as events.
 */
class LocationChooseCallback : LocationCallback {
    override fun onCityChanged(city1: City, city2: City) {
        try {
            // Only city1 is persisted; city2 reaches listeners only through the event.
            MMKV.defaultMMKV().encode("key_gps_location_city", GsonProvider.getGson().toJson(city1))
        } catch (e: Exception) {
            // Storage failures are ignored.
        }
        val event = LocationChooseEvent(city1, city2)
        // A null holder skips the post without any error.
        val bus = EventBusHolder.get() as EventBusCore?
        bus?.post(false, LocationChooseEvent::class.java.name, event)
    }

    override fun onCityResolved(city: City) {
        try {
            // This clears the value that onCityChanged wrote.
            MMKV.defaultMMKV().removeValueForKey("key_gps_location_city")
        } catch (e: Exception) {
            // Storage failures are ignored.
        }
        // Success is signalled as code 0 with an empty message.
        CityLocator.sendLocationEvent(0, "")
    }

    override fun onError(errorCode: Int, msg: String) {
        CityLocator.sendLocationEvent(errorCode, msg)
    }
}
