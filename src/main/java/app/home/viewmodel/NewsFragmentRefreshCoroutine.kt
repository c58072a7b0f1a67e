/*
 * Refreshes each news tab fragment that NewsFragment finds: the first tab and headlines get
 * requestRefresh, for-you and topic get scheduleRefresh, and a tab whose finder returns null is
 * skipped.
 */
package app.home.viewmodel

class NewsFragmentRefreshCoroutine(private val fragment:NewsFragment) {
    suspend fun run() {
        fragment.findFirstTabFragment()?.run {
            this.requestRefresh()
        }
        fragment.findForYouFragment()?.run {
            this.scheduleRefresh()
        }
        fragment.findTopicFragment()?.run {
            this.scheduleRefresh()
        }
        fragment.findHeadlinesFragment()?.let { fragment ->
            fragment.requestRefresh()
        }

    }
}
