/*
 * Zero-argument callback; each time it is invoked, the held activity shows its location guide.
 */
package app.base

import com.telrenia.android.localnews.ui.MainActivity

class ActivityRefreshAction(
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.showLocationGuide()
    }
}
