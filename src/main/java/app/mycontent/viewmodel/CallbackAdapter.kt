/*
 * Adapts one object to two callback interfaces: a swipe-to-refresh reloads a news fragment's data,
 * and a returning activity result re-checks location permission on a city search screen. Each
 * callback casts the target to its own type, so calling the wrong one throws ClassCastException.
 */
package app.mycontent.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.support.Analytics
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNewsFragment
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import location.LocationHelper
import androidx.core.content.ContextCompat

// Refresh callbacks target a MyContentLikeNewsFragment, activity results a CitySearchActivity.
class CallbackAdapter(
    private val target: Any
):SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {

    override fun onRefresh() {
        (target as MyContentLikeNewsFragment).loadData(true)
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as CitySearchActivity
        // The permission is read again here rather than taken from the result, so the event is
        // logged only when access is now granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Analytics.logEvent("Location_Permission_Opened", "location", "CityChoose")
            Analytics.flush()
        }
        // Runs whether or not permission was granted, so LocationHelper is told of every return.
        LocationHelper.onPermissionResult(activity)
    }

}
