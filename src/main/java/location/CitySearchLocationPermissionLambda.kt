/*
 * Requests coarse location permission through the activity's launcher when invoked; nothing
 * happens while that launcher is null.
 */
package location

import android.Manifest
import android.view.View
import com.telrenia.android.localnews.ui.settings.CitySearchActivity

class CitySearchLocationPermissionLambda(private val activity: CitySearchActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.permissionLauncher?.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
