package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.viewModels
import app.analytics.NewsListFragment
import app.support.NetworkUtils

/**
 * The news page of the election home: the candidates' head-to-head, the vote result and the
 * candidate news. The first load fetches the headers; once they are in, the news is loaded.
 */
class ElectionNewsFragment : NewsListFragment("election_NewsList") {

    private val viewModel: ElectionViewModel by viewModels()
    private var newsRequested = false

    override fun loadData() {
        viewModel.loadCandidateAndNews()
    }

    override fun onRetry() {
        viewModel.loadCandidateAndNews()
    }

    override fun onNetworkRestored() {
        viewModel.loadCandidateAndNews()
    }

    override fun getLoadSource() = ""

    override fun registerEvents() {
        viewModel.getDataStatsLiveData().observe(this) { done ->
            if (done && !newsRequested) {
                newsRequested = true
                viewModel.loadCandidateAndNews()
            }
        }
        viewModel.getCandidateNewsLiveData().observe(this) {
            val scroll = binding?.swipeRefresh?.isRefreshing ?: false
            binding?.swipeRefresh?.isRefreshing = false
            if (it.isNullOrEmpty()) {
                if (NetworkUtils.isNetworkAvailable(requireContext())) showLoading() else showError()
            } else {
                showContent()
                adapter?.adEnabled = true
                adapter?.submitList(it) { if (scroll) binding?.recyclerView?.scrollToPosition(0) }
            }
        }
    }
}
