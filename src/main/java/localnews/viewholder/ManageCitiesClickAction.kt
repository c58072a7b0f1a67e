/*
 * Click action for the no-news row: logs Local_NoNews_ManageCities and, when an Activity can be
 * found from the holder's context, opens LocalFollowCitySettingsActivity; otherwise only the log
 * happens.
 */
package localnews.viewholder

import android.view.View
import app.support.Analytics
import util.ActivityUtils
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity

class ManageCitiesClickAction(val holder: NoNewsViewHolder) : (View) -> Unit {
    override fun invoke(v: View) {
        Analytics.logEvent("Local_NoNews_ManageCities")
        ActivityUtils.findActivity(holder.binding.root.context)?.let {
            LocalFollowCitySettingsActivity.start(it, null)
        }
    }
}
