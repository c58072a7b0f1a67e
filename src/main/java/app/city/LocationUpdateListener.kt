/*
 * Feeds each Android location fix into the locator's geocoder, after flagging in the shared Ref
 * that a result arrived.
 */
package app.city

import android.location.Location
import app.city.CityLocator.LocationCallback
import android.location.LocationListener
import kotlin.jvm.internal.Ref

internal class LocationUpdateListener(
        private val isCallback: Ref.BooleanRef,
        private val locator: CityLocator,
        private val saveResult: Boolean,
        private val callback: LocationCallback?) : LocationListener {
    override fun onLocationChanged(location: Location) {
        isCallback.element = true
        locator.startGeocoder(saveResult, location, callback)
    }

}
