/*
 * After a 200 ms delay, switches to the main thread and moves the news pager to the fragment's
 * saved tab position without animation.
 */
package app.home.viewmodel

import app.databinding.NewsListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class NewsRefreshCoroutine(private val fragment: NewsFragment, private val binding: NewsListBinding) {

    suspend fun run() {
        delay(200L)
        withContext(Dispatchers.Main) {
            NewsRefreshUpdate(fragment, binding).run()
        }
    }

    private class NewsRefreshUpdate(private val fragment: NewsFragment, private val binding: NewsListBinding) {
        fun run() {
            // A selected topic overwrites the saved position with 2 before the bounds check below.
            if (fragment.topicSelected) {
                fragment.currentTabPosition = 2
            }
            // Positions past the fixed tabs map to page 1. With fixedTabCount 3, position 4
            // selects page 1 and position 2 selects page 2.
            if (fragment.currentTabPosition > fragment.fixedTabCount - 1) {
                binding.pager.setCurrentItem(1, false)
            } else {
                binding.pager.setCurrentItem(fragment.currentTabPosition, false)
            }
        }
    }
}
