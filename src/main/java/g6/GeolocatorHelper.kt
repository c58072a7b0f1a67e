package g6

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

/** Device location through the platform LocationManager. */
class GeolocatorHelper {

    /** Location permission state: 3 when fine or coarse location is granted, 0 when not. */
    object Permissions {
        fun check(context: Context): Int {
            val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            return if (granted) 3 else 0
        }
    }

    val permissions = Permissions
    private var manager: LocationManager? = null
    private var listener: LocationListener? = null

    /**
     * Answers [onLastKnown] with the newest known fix when there is one; otherwise asks the
     * enabled providers for updates and hands each fix to [onUpdate] until [stopPositionUpdates].
     */
    @SuppressLint("MissingPermission")
    fun startPositionUpdates(
        activity: Activity,
        forceLocationManager: Boolean,
        onLastKnown: (Location) -> Unit,
        onUpdate: (Location) -> Unit,
    ) {
        val lm = activity.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val providers = lm.getProviders(true)
        val last = providers.mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            onLastKnown(last)
            return
        }
        stopPositionUpdates()
        val l = LocationListener { onUpdate(it) }
        manager = lm
        listener = l
        providers.forEach { lm.requestLocationUpdates(it, 1000L, 0f, l, Looper.getMainLooper()) }
    }

    fun stopPositionUpdates() {
        listener?.let { manager?.removeUpdates(it) }
        listener = null
        manager = null
    }

    fun stopLocating() = stopPositionUpdates()
}
