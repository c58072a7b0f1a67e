/*
 * Acts as a callback for two hosts and picks its role by casting owner. As an activity-result
 * callback it expects a CitySearchFragment, and as a pull-to-refresh listener it expects a
 * BlackListActivity. Each instance must be registered only in the role that matches its owner, or
 * the cast throws ClassCastException.
 */
package app.home.viewmodel

import home.CitySearchFragment
import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.city.CityLocator
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import app.support.Analytics

class AdLoader(private val owner: Any) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    override fun onActivityResult(result: ActivityResult) {
        val fragment = owner as CitySearchFragment
        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The event is logged only when coarse location is granted, but the location refresh
            // below runs in either case.
            Analytics.logEventWithParam("Location_Permission_Opened", "location", "CityChoose")
            Analytics.flush()
        }
        CityLocator.refreshLocationAndSave(fragment.requireActivity())
    }

    override fun onRefresh() {
        val activity = owner as BlackListActivity
        activity.loadData()
    }
}
