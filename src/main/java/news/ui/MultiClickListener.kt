/*
 * Handles clicks on a ForYouFragment empty view or on a LocationActivity's city search entry.
 */
package news.ui

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import app.support.Analytics

// action 0: retry / network settings on ForYouFragment; otherwise: open city search from LocationActivity
internal class MultiClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // This cast throws if the target is not a ForYouFragment when action is 0.
                target as ForYouFragment
                // The view tag must hold a Boolean; true means retry, false means open the network
                // settings.
                val stateReset = view.tag as Boolean
                if (stateReset) {
                    target.emptyView?.visibility = View.GONE
                    target.scheduleRefresh()
                } else {
                    // Sets the fragment's wifiSettingOpened flag before leaving for the system
                    // settings.
                    target.wifiSettingOpened = true
                    val context = target.requireContext()
                    val networkIntent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // Starts the settings screen only if some activity can handle the intent,
                    // which avoids ActivityNotFoundException.
                    if (networkIntent.resolveActivity(context.packageManager) != null) {
                        // NEW_TASK is added because the context comes from requireContext() and
                        // may not be an activity.
                        networkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(networkIntent)
                    }
                }
            }
            else -> {
                target as LocationActivity
                val fromName = CitySearchActivity.sourceName(target.fromSource)
                // The show event is logged only when the source maps to a name, but the search
                // opens either way.
                if (fromName != null) {
                    Analytics.analyticsInstance.trackEvent("Search_MoreCity_Show", "From", fromName)
                }
                // Goes through the activity's launcher so it can receive the search result.
                target.finishLauncher.launch(CitySearchActivity.newIntent(target, target.fromSource))
            }
        }
    }

}
