/*
 * Zero-argument callback that makes the held activity show its location guide on every invocation.
 */
package app.base

import com.telrenia.android.localnews.ui.MainActivity

class ActivityUpdateAction(
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.showLocationGuide()
    }
}
