/*
 * On true, clears statusBarChanged on the deep-link popup if one exists; on false, resets the news
 * menu item.
 */
package app.base

import com.telrenia.android.localnews.ui.MainActivity

class BooleanResultHandler(
    private val activity: MainActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.deepLinkPop?.statusBarChanged = false
        } else {
            activity.resetNewsMenuItem()
        }
    }
}
