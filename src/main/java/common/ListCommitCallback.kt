package common

import app.analytics.NewsListFragment

/**
 * Runs once a submitted list is shown; a list that came from a pull-to-refresh scrolls the feed
 * back to its top.
 */
class ListCommitCallback(private val refreshed: Boolean, private val fragment: NewsListFragment) : Runnable {
    override fun run() {
        if (refreshed) {
            fragment.binding?.recyclerView?.scrollToPosition(0)
        }
    }
}
