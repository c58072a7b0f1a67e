/*
 * Receives a granted flag. When it is true, the location guide is shown at once. Otherwise coarse
 * location is requested, and LocationPermissionCallback shows the guide after a grant.
 */
package app.home.viewmodel

import home.CitySearchFragment
import android.Manifest
import permission.PermissionRequest

class LocationPermissionHandler(
    private val f: CitySearchFragment,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            f.showLocationGuide()
            return
        }
        val request = PermissionRequest(f.activity)
        request.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        request.request(LocationPermissionCallback(f))
    }
}
