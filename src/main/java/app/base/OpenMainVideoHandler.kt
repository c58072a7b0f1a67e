/*
 * Turns an open-main-video event into a coroutine on the activity's lifecycle scope that calls
 * openMainVideo.
 */
package app.base

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.launch

internal class OpenMainVideoHandler(private val activity: MainActivity) : (OpenMainVideoEvent) -> Unit {
    override fun invoke(event: OpenMainVideoEvent) {
        // lifecycleScope cancels this launch if the activity is destroyed before it runs.
        activity.lifecycleScope.launch {
            openMainVideo(activity, event)
        }
    }
}
