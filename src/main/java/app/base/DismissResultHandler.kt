/*
 * Handles the deep-link popup's result: true marks the popup as dismissed, and false resets the
 * activity's news menu item.
 */
package app.base

import com.telrenia.android.localnews.ui.MainActivity

class DismissResultHandler(
        val activity: MainActivity
    ) : (Boolean) -> Unit {

        override fun invoke(dismissed: Boolean) {
            if (dismissed) {
                activity.deepLinkPop?.dismissed = true
            } else {
                activity.resetNewsMenuItem()
            }
        }
    }
