/*
 * Handles a LoadDeepLink event inside the activity's lifecycle scope by passing its news to the
 * deep-link popup, which reports a boolean result. A failed load marks the popup dismissed
 * instead.
 */
package app.base

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.ui.MainActivity
import java.util.Objects
import kotlinx.coroutines.launch

class DeepLinkEventHandler(
    private val activity: MainActivity,
) : Function1<LoadDeepLink, Unit> {
    override fun invoke(p1: LoadDeepLink) {
        activity.lifecycleScope.launch {
            val newsPresenter = activity.deepLinkPop
            // Comparing with false skips both a missing popup and one already dismissed.
            if (activity.deepLinkPop?.dismissed == false) {
                if (p1.loaded) {
                    // A loaded event without news does nothing.
                    p1.news?.let {
                        // On true, statusBarChanged is cleared and the next queued popup is shown;
                        // on false, the news menu item is reset.
                        activity.deepLinkPop?.setNews(it) { result ->
                            if (result) {
                                activity.deepLinkPop?.statusBarChanged = false
                                activity.popupQueue.showNext()
                                Objects.requireNonNull(activity)
                            } else {
                                activity.resetNewsMenuItem()
                            }
                        }
                    }
                } else {
                    activity.deepLinkPop?.dismissed = true
                }
            }
        }
    }
}
