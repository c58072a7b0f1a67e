/*
 * Click handler that launches the fragment's coarse-location permission request; it does nothing
 * while permissionLauncher is null.
 */
package app.home.viewmodel

import home.CitySearchFragment
import android.Manifest
import android.view.View

class LocationPermissionLauncher(
    private val f: CitySearchFragment,
) : (View) -> Unit {
    override fun invoke(v: View) {
        f.permissionLauncher?.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
