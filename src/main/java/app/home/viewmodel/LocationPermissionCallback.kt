/*
 * Permission callback for the city search fragment.
 */
package app.home.viewmodel

import home.CitySearchFragment
import com.telrenia.android.localnews.ui.MainActivity
import permission.PermissionCallback
import app.city.CityLocator

/** 定位权限授予后刷新定位，再调用 showLocationGuide。 */
class LocationPermissionCallback(
    private val f: CitySearchFragment,
) : PermissionCallback {
    override fun onGranted(permissions: List<String>, all: Boolean) {
        // A failed refresh is only printed, so the location guide is still shown.
        try {
            CityLocator.refreshLocation(f.requireActivity())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        MainActivity.sFlagUnused = true
        f.showLocationGuide()
    }

    /**
     * A denial does nothing, so no guide appears.
     */
    override fun onDenied(permissions: List<String>, never: Boolean) {}
}
