/*
 * Click handler that removes a city from FollowCityAdapter, logs whether it was a recommended one,
 * clears that flag, reports the city through onCityAction with true and redraws the list.
 */
package app.adapter

import android.view.View
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import app.support.Analytics

internal class ManageCitiesRemoveListener(
    val adapter: FollowCityAdapter,
    val item: FollowCityListItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.changed = true
        adapter.cities.remove(item)

        if (item.isRecommend) {
            Analytics.logEvent("ManageCities_RecommendedClick")
        } else {
            Analytics.logEvent("ManageCities_FollowedAgainClick")
        }
        // The flag is cleared after logging, so the event reflects the state before the click.
        item.isRecommend = false

        adapter.onCityAction?.invoke(item, true)
        adapter.notifyDataSetChanged()
    }
}
