/*
 * Handles clicks for three different screens through one listener, picking the screen by the type
 * code given at construction. The target is cast to that screen's class only when a click arrives,
 * so a type code paired with the wrong target fails with a ClassCastException at click time. Code
 * 0 forwards a location click from the city list, and code 1 either retries loading or opens the
 * wireless settings. Any other code checks the coarse location permission and then refreshes the
 * location or asks for the permission.
 */
package app.adapter

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import app.city.CityLocator
import androidx.core.content.ContextCompat
import app.support.Analytics
import app.support.isDoubleTap
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import news.ui.PreferenceNewsFragment

/**
 * The type selects the branch: 0 expects a CityAdapter, 1 a PreferenceNewsFragment, and any other
 * value a NewGuideLocationActivity.
 */
class ClickHandler(private val target: Any, private val type: Int) : View.OnClickListener {


    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val cityAdapter = target as CityAdapter
                if (!isDoubleTap()) {
                    cityAdapter.onSelectListener.onLocationClicked()
                }

            }
            1 -> {
                val target = target as PreferenceNewsFragment
                // The clicked view's tag must hold a Boolean; a null or non-Boolean tag throws
                // here.
                if (view.tag as Boolean) {
                    target.noNetworkView?.visibility = View.GONE
                    target.requestRefresh()
                } else {
                    // The flag is set before the settings screen is resolved, so it stays true
                    // even when no settings activity exists.
                    target.wentToSettings = true
                    val context = target.requireContext()
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // resolveActivity returns null when nothing on the device handles the action;
                    // in that case the click opens nothing.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }

            }
            else -> {
                val activity = target as NewGuideLocationActivity

                val context = activity.applicationContext
                val granted: Int =
                    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                val isBasicPermissionGranted = granted == PackageManager.PERMISSION_GRANTED

                // This event is logged on every click, before the permission result decides the
                // branch.
                Analytics.logEventWithParam("Location_No_Click", "From", activity.source)

                if (isBasicPermissionGranted) {
                    // 基础权限已授予
                    CityLocator.refreshLocation(activity)
                } else {
                    // 基础权限未授予，优先请求基础权限
                    Analytics.logEventWithParam("LocationpermissionsDialoge_Show", "From", activity.source)
                    // permissionLauncher is nullable, so when it is null no request is made,
                    // although the dialog-show event above has already been logged.
                    activity.permissionLauncher?.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
            }
        }
    }
}
