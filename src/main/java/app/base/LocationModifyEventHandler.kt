/*
 * On a location modify open event whose isFromLocal is false, sets the activity's me badge count
 * to 0 within its lifecycle scope.
 */
package app.base

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.launch

class LocationModifyEventHandler(
    private val activity: MainActivity,
) : Function1<LocationModifyOpenEvent, Unit> {
    override fun invoke(p1: LocationModifyOpenEvent) {
        activity.lifecycleScope.launch {
            if (!p1.isFromLocal) {
                activity.updateMeBadge(0)
            }
        }
    }
}
