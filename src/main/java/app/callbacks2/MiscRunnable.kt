/*
 * Runnable with three tag-selected jobs. Tags 0 and 1 pass target to AppsFlyer code, and any other
 * tag scrolls a HotNewsActivity's list back to the top.
 */
package app.callbacks2

import com.appsflyer.AFLogger
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity

/**
 * Shared task whose behaviour is selected by [tag].
 */
class MiscRunnable(
    val target: Any,
    val tag: Int,
) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                com.appsflyer.internal.f_2.b(target)
                throw NullPointerException()
            }
            1 -> {
                AFLogger.b(target as Function1<Any?, Unit>)
            }
            else -> {
                val vh = this.target as HotNewsActivity
                try {
                    // The list scrolls only when the view model reports the first page, so later
                    // pages keep their position. Any exception is printed and swallowed.
                    if (vh.viewModel.isFirstPage) {
                        vh.binding.rvHotNews.scrollToPosition(0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
