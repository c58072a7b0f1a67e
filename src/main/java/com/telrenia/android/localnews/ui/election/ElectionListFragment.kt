/*
 * Lists the news of one election candidate. Every load path asks ElectionViewModel for that
 * candidate's news, and one observer turns each result into the loading, error or content state
 * and stops the refresh spinner.
 */
package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.viewModels
import app.analytics.NewsListFragment
import app.election.ScrollToTopRunnable
import app.support.NetworkUtils

/** The news of the candidate ElectionCandidateActivity was opened for, under the candidate's header. */
class ElectionListFragment : NewsListFragment("candidate_NewsList") {

    private val viewModel: ElectionViewModel by viewModels()

    /**
     * Read from ElectionCandidateActivity.lastCandidateId on each use; when none is set, it falls
     * back to 0.
     */
    private val candidateId: Int
        get() = ElectionCandidateActivity.lastCandidateId ?: 0

    override fun loadData() {
        viewModel.loadSingleCandidateNews(candidateId)
    }

    override fun onRetry() {
        viewModel.loadSingleCandidateNews(candidateId)
    }

    override fun onNetworkRestored() {
        viewModel.loadSingleCandidateNews(candidateId)
    }

    override fun getLoadSource() = ""

    override fun registerEvents() {
        viewModel.getSingleCandidateNewsLiveData().observe(this) {
            // Read before the next line clears the spinner; this value goes to ScrollToTopRunnable
            // together with the list.
            val scroll = binding?.swipeRefresh?.isRefreshing ?: false
            binding?.swipeRefresh?.isRefreshing = false
            if (it.isNullOrEmpty()) {
                if (NetworkUtils.isNetworkAvailable(requireContext())) showLoading() else showError()
            } else {
                showContent()
                adapter?.submitList(it, ScrollToTopRunnable(scroll, this))
            }
        }
    }
}
