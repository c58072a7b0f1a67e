/*
 * Suspends on the view model's election content load, always passing 0L.
 */
package app.newsdetail2

import detail.NewsDetailViewModel

class ElectionContinuation(
    private val vm: NewsDetailViewModel
) {
    suspend fun getElection(): Any? {
        return vm.loadElectionContent(0L)
    }
}
