/*
 * Handles a failed geolocator request. It first marks the shared flag as answered. If the activity
 * is still alive, the app is in the foreground and Google Play services report success, it
 * restarts position updates and geocodes whatever location either handler delivers. Otherwise it
 * reports error -2 with the plugin's error code as the message.
 */
package app.city

import android.app.Activity
import app.city.CityLocator.LocationCallback
import com.baseflow.geolocator.errors.ErrorCallback
import com.baseflow.geolocator.errors.ErrorCodes
import com.google.android.gms.common.GoogleApiAvailability
import com.telrenia.android.localnews.NewsApplication
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

internal class LocationFallbackCallback(
    private val isCallback: Ref.BooleanRef,
    private val activityReference: WeakReference<*>,
    private val locator: CityLocator,
    private val saveResult: Boolean,
    private val callback: LocationCallback?
) : ErrorCallback {

    override fun onError(errorCode: ErrorCodes) {
        // This is set first, on every path, so the shared flag records that this request got an
        // answer even if the retry below is skipped.
        isCallback.element = true
        // A cleared reference gives null and falls through to the error report.
        val activity = activityReference.get() as Activity?
        if (activity != null && NewsApplication.isForeground) {
            // Play services check; 0 is success. The classes may be missing on some devices.
            val available = try {
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0
            } catch (e: NoClassDefFoundError) {
                false
            }
            if (available) {
                // Both handlers run the same geocoding call with the same save flag and callback,
                // so a result from either ends up in startGeocoder.
                locator.locator.startPositionUpdates(activity, true, { locator.startGeocoder(saveResult, it, callback) }, { locator.startGeocoder(saveResult, it, callback) })
                return
            }
        }
        // Reached when the activity is gone, the app is in the background or Play services are
        // unavailable; the enum's string form becomes the message.
        locator.notifyError(callback, -2, "$errorCode")
    }

}
