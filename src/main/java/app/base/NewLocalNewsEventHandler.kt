/*
 * On a new local news event, shows a c7-coloured badge on the bottom bar's local tab. It also sets
 * meBadgeVisible to true exactly when CityLocator reports no location.
 */
package app.base

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.city.CityLocator
import app.databinding.MainBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.NewLocalNewsEvent
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.launch

class NewLocalNewsEventHandler(
    private val activity: MainActivity,
) : Function1<NewLocalNewsEvent, Unit> {
    override fun invoke(p1: NewLocalNewsEvent) {
        activity.lifecycleScope.launch {
            // getOrCreateBadge reuses the tab's existing badge if there is one, so repeated events
            // update one badge rather than adding more.
            val badge = (activity.binding as MainBinding).bottomBar.getOrCreateBadge(R.id.navigation_local)
            activity.meBadgeVisible = !CityLocator.hasLocation()
            badge.backgroundColor = ContextCompat.getColor(activity, R.color.c7)
            badge.isVisible = true
        }
    }
}
