/*
 * On a location guide event, removes any open city search fragment, clears the activity's
 * reference to it, then switches to the local tab.
 */
package app.base

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.LocationGuideEvent
import com.telrenia.android.localnews.ui.MainActivity

class LocationGuideEventHandler(
    private val activity: MainActivity,
) : Function1<LocationGuideEvent, Unit> {
    override fun invoke(p1: LocationGuideEvent) {
        activity.citySearchFragment?.let {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            activity.supportFragmentManager.beginTransaction().remove(it)
                .commitAllowingStateLoss()
        }
        activity.citySearchFragment = null
        activity.switchTab(R.id.navigation_local, true)
    }
}
