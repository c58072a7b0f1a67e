package app.post

import com.telrenia.android.localnews.ui.post.PostListPage

/**
 * Optionally jumps the page's list to its first item and then refreshes it. Any exception is
 * printed and swallowed.
 */
class ScrollToTopRunnable(
    private val scrollToTop: Boolean,
    private val host: PostListPage
) : Runnable {
    override fun run() {
        try {
            if (scrollToTop) {
                // Nothing scrolls if the binding or its recycler view is null.
                host.actionBinding?.recyclerView?.scrollToPosition(0)
            }
            host.refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
