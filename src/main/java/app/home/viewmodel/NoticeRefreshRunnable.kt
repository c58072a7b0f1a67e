/*
 * Runnable that jumps the notice pager to page 0 and shows pushNewsFragment. It then launches
 * scrollToNews(s) on the IO dispatcher. If the binding is null it does nothing.
 */
package app.home.viewmodel

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.home.NoticeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.notice2.scrollToNews

class NoticeRefreshRunnable(private val f: NoticeFragment, private val s: Long) : Runnable {
    override fun run() {
        val binding = f.binding
        if (binding != null) {
            try {
                // Errors from the page switch, from showing the page or from launching the scroll
                // are caught and printed.
                binding.pager.setCurrentItem(0, false)
                f.shownPage(f.pushNewsFragment).apply {
                    lifecycleScope.launch(Dispatchers.IO) {
                        scrollToNews(s)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
