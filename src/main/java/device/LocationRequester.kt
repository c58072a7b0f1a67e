package device

import android.app.Activity
import android.location.Location
import g6.GeolocatorHelper

/** Hands one location fix to the callback; nothing happens without location permission. */
object LocationRequester {
    fun request(activity: Activity, callback: (Location) -> Unit) {
        if (GeolocatorHelper.Permissions.check(activity) != 3) return
        val helper = GeolocatorHelper()
        val onFix: (Location) -> Unit = {
            helper.stopPositionUpdates()
            callback(it)
        }
        helper.startPositionUpdates(activity, false, onFix, onFix)
    }
}
