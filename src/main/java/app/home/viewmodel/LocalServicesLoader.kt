/*
 * Requests the local service list for the current city from CityLocator. When the list is
 * non-empty, the whole response is serialized with Gson and stored in the default MMKV instance
 * under "key_local_service". Every failure is caught and goes no further than this method.
 */
package app.home.viewmodel

import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.network.req.CityReq
import com.tencent.mmkv.MMKV
import localnews.api.UserSingleton
import app.city.CityLocator
import request.RetryPolicy
import java.util.concurrent.CancellationException

class LocalServicesLoader {

    suspend fun load() {
        try {
            // The request is built from the city state name and the service city id that
            // CityLocator reports at call time.
            UserSingleton.requester.collectFlow(UserSingleton.requester.requestFlow {
                getLocalServiceList(
                    CityReq(
                        CityLocator.getCityStateName(),
                        CityLocator.getServiceCityId2()
                    )
                )
            }, RetryPolicy(true, { throwable -> throwable is CancellationException }), { throwable ->
                throwable.toString()
            }) { localService ->
                if (localService.list.isNotEmpty()) {
                    localService.list.toString()
                    try {
                        MMKV.defaultMMKV()
                        // The entire response object is serialized, not just its list. An empty
                        // list skips this block, so any value already stored stays as it was.
                        val json = GsonProvider.getGson().toJson(localService)
                        try {
                            MMKV.defaultMMKV().encode("key_local_service", json)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
            }
        } catch (e: Exception) {
            // Anything thrown by the request setup or collection ends up here and is only printed.
            e.printStackTrace()
        }
    }
}
