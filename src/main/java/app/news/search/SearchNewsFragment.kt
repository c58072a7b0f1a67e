/*
 * Shows search results for the keyword the shared SearchViewModel publishes. A keyword change or a
 * pull-to-refresh goes through scheduleLoad into pendingQueue and message 1 of handler. Scrolling
 * near the end asks the view model for more results through loadMoreListener. Each newsResult
 * clears isLoading and the spinner, chooses between the network error view and the empty tip, and
 * submits the list to mAdapter.
 */
package app.news.search

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.adapter.NewsFeedAdapter
import app.adapter.VideoScrollListener
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.ListBinding
import app.dispatch.MediaMorningPaperClickListener
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import app.newsdetail2.NewsDetailNavigator
import app.support.NetworkUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import java.util.LinkedList

/**
 * The news tab of the search page. Keyword changes are queued and searched one at a time: while a
 * search runs, the handler polls until it ends before starting the next.
 */
class SearchNewsFragment : BaseFragment<ListBinding>() {
    val viewModel by activityViewModels<SearchViewModel>()
    val handler = Handler(Looper.getMainLooper(), MediaLoadHandlerCallback(this))
    /**
     * scheduleLoad clears it before each offer, so it holds at most the latest keyword.
     */
    val pendingQueue = LinkedList<String>()
    /**
     * Cleared whenever a result arrives; while it is set, loadMoreListener asks for no further
     * page.
     */
    var isLoading = false
    /**
     * Used up by the next submitted list: its commit callback scrolls to the top after the new
     * rows are in place.
     */
    var scrollToTopPending = false
    var keyword = ""
    var isTagSearch = false
    var networkErrorView: NoNetworkView? = null
    var emptyView: EmptyTipView? = null
    /** Set when the retry button sent the user to the network settings. */
    var jumpedToSettings = false
    var loadMoreListener: VideoScrollListener? = null

    val mAdapter: NewsFeedAdapter by lazy {
        NewsFeedAdapter(requireContext(), { _, e, type ->
            if (type == ClickType.CLICK_NEW && e is News) {
                NewsDetailNavigator.openNews(requireActivity(), e, eventType = "Search")
            }
        }, { _, _, _ -> })
    }

    override fun createBinding(): ListBinding = ListBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.recyclerView?.apply {
            itemAnimator = null
            adapter = mAdapter
            loadMoreListener = VideoScrollListener("searchNews", {
                // Skipped while isLoading is set, so scrolling during a running search asks for
                // nothing more.
                if (!isLoading) viewModel.getSearchNews(keyword, false, isTagSearch)
            }, null).also { addOnScrollListener(it) }
        }
        binding?.refreshLayout?.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            setOnRefreshListener { scheduleLoad() }
        }
    }

    override fun initData() {
        viewModel.searchKeyword.observe(this) {
            // A null keyword becomes empty, and scheduleLoad then only stops the spinner.
            keyword = it ?: ""
            scheduleLoad()
        }
        viewModel.newsResult.observe(this) { result ->
            isLoading = false
            binding?.refreshLayout?.isRefreshing = false
            // An empty result while offline shows the network error, and an empty result while
            // online shows the tip, so the two are never visible together.
            val offline = result.news.isEmpty() && !NetworkUtils.isConnected(requireContext())
            toggleNetworkError(offline)
            toggleEmptyTip(result.news.isEmpty() && !offline)
            mAdapter.submitList(result.news) {
                if (scrollToTopPending) {
                    scrollToTopPending = false
                    binding?.recyclerView?.scrollToPosition(0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the network settings: search again.
        if (jumpedToSettings) {
            jumpedToSettings = false
            scheduleLoad()
        }
    }

    /** Queues a search for the current keyword; the handler starts it once no search runs. */
    fun scheduleLoad() {
        // A blank keyword searches nothing, and the spinner is stopped so that a pull-to-refresh
        // with no keyword ends at once.
        if (keyword.isBlank()) {
            binding?.refreshLayout?.isRefreshing = false
            return
        }
        pendingQueue.clear()
        pendingQueue.offer(keyword)
        // Any queued message is dropped first, so a burst of keyword changes posts a single
        // message 1.
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
    }

    private fun toggleNetworkError(show: Boolean) {
        if (show) {
            // The view is built and attached once; its retry listener is set again each time it is
            // shown.
            if (networkErrorView == null) {
                networkErrorView = NoNetworkView(requireContext()).also { it.attachTo(binding?.rootLayout) }
            }
            networkErrorView?.setRetryListener(MediaMorningPaperClickListener(this, 1))
            networkErrorView?.visibility = View.VISIBLE
        } else {
            networkErrorView?.visibility = View.GONE
        }
    }

    /** The no-data tip, as the posts tab shows it, while a search finds nothing. */
    private fun toggleEmptyTip(show: Boolean) {
        if (show && emptyView == null) {
            emptyView = EmptyTipView(requireContext()).also {
                ShowNoDataState(it)
                it.attachTo(binding?.rootLayout)
            }
        }
        emptyView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every queued message and callback, so the polling stops once the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val UNSET_SOURCE = -1
    }
}
