/*
 * Handles a day/night event by saving the main restore state for this activity.
 */
package app.base

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.saveMainRestoreBean
import kotlinx.coroutines.launch

internal class DayNightHandler(private val activity: MainActivity) : (DayNightEvent) -> Unit {
    override fun invoke(event: DayNightEvent) {
        // The suspend save runs on lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        activity.lifecycleScope.launch { saveMainRestoreBean(event) }
    }
}
