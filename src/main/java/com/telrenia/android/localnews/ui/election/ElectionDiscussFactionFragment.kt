/*
 * Lists discussion posts for the party chosen by the host activity's `intent_faction` extra.
 * `initView` turns that extra into a camp key and a news type. Every load, retry and network
 * restore passes both values to `FactionDiscussViewModel.loadNews`. The `newsList` observer stops
 * the refresh spinner and switches among the error, loading and content states.
 */
package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.viewModels
import app.analytics.NewsListFragment
import com.telrenia.android.localnews.model.election.ElectionNewType
import election.FactionDiscussViewModel
import app.election.FactionScrollToTopRunnable
import app.support.NetworkUtils

class ElectionDiscussFactionFragment : NewsListFragment("discuss") {
    private val viewModel: FactionDiscussViewModel by viewModels()
    private var newsType: Int = DEFAULT_INDEX
    private var campKey: String = ""

    override fun initView() {
        // A missing activity or extra takes the `else` branch; for example, 2 maps to "DP" with
        // the Democrat discussion type.
        when (activity?.intent?.getIntExtra("intent_faction", 3)) {
            1 -> {
                campKey = "RP"
                newsType = ElectionNewType.POST_DISCUSS_REPUBLIC.value
            }
            2 -> {
                campKey = "DP"
                newsType = ElectionNewType.POST_DISCUSS_DEMOCRAT.value
            }
            else -> {
                campKey = "NP"
                newsType = ElectionNewType.POST_DISCUSS_THIRD_PARTY.value
            }
        }
        // Runs after the fields are set, so anything the base setup starts already sees this
        // faction.
        super.initView()
    }

    override fun onNetworkRestored() {
        // Cancel any running load and start again from the first page.
        val model = viewModel
        // Resetting `isRefresh` and `source` together with cancelling the job makes the next
        // `loadNews` start over as a refresh.
        model.job?.cancel(null)
        model.isRefresh = true
        model.source = ""
        model.loadNews(campKey, newsType)
    }

    override fun getLoadSource() = viewModel.source

    override fun registerEvents() {
        viewModel.newsList.observe(this) {
            // Read before the spinner is cleared, so a pull-to-refresh passes true to
            // `FactionScrollToTopRunnable`.
            val noScroll = binding?.swipeRefresh?.isRefreshing ?: false
            binding?.swipeRefresh?.setRefreshing(false)
            // An empty or null list shows the error state when offline and the loading state when
            // online.
            if (it.isNullOrEmpty()) {
                if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                    showError()
                } else {
                    showLoading()
                }
            } else {
                showContent()
                adapter?.submitList(it, FactionScrollToTopRunnable(noScroll, this))
            }
        }
    }

    override fun loadData() {
        viewModel.loadNews(campKey, newsType)
    }

    override fun onRetry() {
        viewModel.loadNews(campKey, newsType)
    }

    companion object {
        /**
         * Only the initial value; `initView` always overwrites `newsType`.
         */
        const val DEFAULT_INDEX = 0
    }
}
