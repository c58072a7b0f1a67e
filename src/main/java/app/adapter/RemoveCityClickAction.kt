/*
 * Removes a followed city from FollowCityAdapter, flags the adapter as changed, logs the removal,
 * and reports it through onCityAction with true before redrawing the list.
 */
package app.adapter

import android.view.View
import app.support.Analytics
import com.telrenia.android.localnews.network.rsp.FollowCityListItem

internal class RemoveCityClickAction(
    private val adapter: FollowCityAdapter, private val item:
    FollowCityListItem
) :
    (View) -> Unit {
    override fun invoke(view: View) {
        adapter.changed = true
        Analytics.instance.logEvent("ManageCities_FollowedRemove")
        adapter.cities.remove(item)
        adapter.onCityAction?.invoke(item, true)
        adapter.notifyDataSetChanged()
    }

}
