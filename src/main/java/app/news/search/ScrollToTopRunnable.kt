/*
 * Scrolls the search list to its first item only when shouldScroll is set; SearchResultListLambda
 * sets it from the pull-to-refresh state.
 */
package app.news.search

class ScrollToTopRunnable(
    private val shouldScroll: Boolean,
    private val fragment: SearchContentFragment,
) : Runnable {
    override fun run() {
        if (shouldScroll) {
            try {
                fragment.binding?.recyclerView?.scrollToPosition(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
