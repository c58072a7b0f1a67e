package app.home.viewmodel

import android.Manifest
import ff.u_2

class LocationPermissionHandler(
    private val f: CitySearchFragment,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            f.showLocationGuide()
            return
        }
        // When not granted, requests coarse location. The callback refreshes location before
        // showing the guide.
        val request = u_2.d(f)
        request.b(Manifest.permission.ACCESS_COARSE_LOCATION)
        request.c(LocationPermissionCallback(f))
    }
}
