/*
 * Asks the server for the city matching a location request, returning a Deferred in the caller's
 * scope. On success it caches the city's ISO code in MMKV. It yields null when the request errors
 * or carries no city.
 */
package app.city

import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.LocationReq
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import localnews.api.UserSingleton

/**
 * This starts at once in the receiver scope; callers await the Deferred to get the City or null.
 */
fun CoroutineScope.locationForService(req: LocationReq) = async {
    locationLookup(req)
}

private suspend fun locationLookup(req: LocationReq): City? {
    // The call returns a response and an error, and either may be null.
    val (response, error) = UserSingleton.request { locateCity(req) }
    val data = response?.data
    if (error == null && data != null) {
        val city = data.city
        if (city != null) {
            try {
                // Only the country code is cached; the city itself is returned, not stored.
                MMKV.defaultMMKV().encode("key_location_country", city.iso)
            } catch (e: Exception) {
                // Storage failures are ignored.
            }
            return city
        }
    }
    return null
}
