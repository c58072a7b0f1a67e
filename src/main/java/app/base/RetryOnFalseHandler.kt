/*
 * Boolean callback that resets the news menu item on false and ignores true.
 */
package app.base

import com.telrenia.android.localnews.ui.MainActivity

class RetryOnFalseHandler(
    private val activity: MainActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (!p1) {
            activity.resetNewsMenuItem()
        }
    }
}
