/*
 * Shows media search results from the activity-shared SearchViewModel. Results replace the list on
 * the first page and are appended on later pages as the scroll tracker asks for more. A new
 * keyword from the view model resets paging and reloads. Event-bus events for network changes,
 * follows and blocks keep the list and the offline view up to date. An empty first page brings up
 * a lazily built empty-state view whose recommendation picks go back to the view model. Without a
 * network the list is swapped for a lazily built no-network view, and the ready flag arms a
 * one-shot reload on the next network change.
 */
package app.news.search

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.adapter.ExposureTracker
import app.adapter.MediaSearchAdapter
import app.base.BaseFragment
import app.callbacks.CallbackDispatcher
import app.databinding.ListBinding
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.image.transform.EmptyStateView
import app.image.transform.NoNetworkView
import app.support.NetworkUtils
import app.support.dpToPx
import app.support.isRapidTap
import app.support.showMessage
import app.ui.decoration.SectionDecoration
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchMediasFragment : BaseFragment<ListBinding>() {

    /**
     * Scoped to the host activity, so the keyword and results are shared with the rest of the
     * search screen through one instance.
     */
    val viewModel by activityViewModels<SearchViewModel>()
    lateinit var mAdapter: MediaSearchAdapter
    var networkErrorView: NoNetworkView? = null
    private var emptyView: EmptyStateView? = null
    /**
     * Created only once per fragment but added again to the RecyclerView each time initView runs.
     */
    private var paginationListener: ExposureTracker? = null

    /**
     * Holds the latest keyword, with null mapped to empty, and is copied into the empty-state
     * view's input.
     */
    var searchKey: String = ""
    /** Set when the retry button sent the user to the network settings; the next network change then reloads. */
    var settingsOpened by this::ready

    override fun initView() {
        // Action 1 toggles follow, passing the item's current follow value and the constant 6.
        // Action 0 opens the media's home page, and any other action is ignored.
        mAdapter = MediaSearchAdapter(requireContext()) { _, mediaItem, action ->
            when(action) {
                1 -> {
                    viewModel.followMedia(mediaItem.mediaId, mediaItem.follow, 6)
                }
                0 -> MediaHomeActivity.start(
                    requireActivity(),
                    mediaItem.mediaId,
                    false,
                )
                else -> {}
            }
        }
        binding?.recyclerView?.apply {
            itemAnimator = null
            // The divider is 0.5 dp thick in color c3 and is inset 16 dp from the left edge.
            val decoration = SectionDecoration(context, 0.5f.dpToPx().toInt(), ContextCompat.getColor(
                requireContext(), R.color.c3
            ))
            decoration.leftInset = 16f.dpToPx().toInt()
            addItemDecoration(decoration)
            adapter = mAdapter
        }
        binding?.refreshLayout?.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            setOnRefreshListener(CallbackDispatcher(this@SearchMediasFragment, 7))
        }
        if (paginationListener == null) {
            paginationListener = ExposureTracker("searchMedia", {
                if (!isRapidTap()) {
                    viewModel.getSearchMedias()
                }
            }, null)
            paginationListener?.resetState()
        }
        paginationListener?.let { binding?.recyclerView?.addOnScrollListener(it) }
        // The first request runs without resetting paging, unlike refreshList.
        viewModel.getSearchMedias()
        // Every emission stops the refresh spinner. A null or empty result clears the list only
        // for the first page, and on later pages it leaves the existing rows alone. For example,
        // 20 rows plus a 20-row second page gives 40.
        viewModel.mediaResult.observe(this) {
            binding?.refreshLayout?.isRefreshing = false
            if (it.isNullOrEmpty()) {
                if (viewModel.firstPage) {
                    updateEmptyView(true)
                    mAdapter.submitList(emptyList())
                }
            } else {
                updateEmptyView(false)
                if (viewModel.firstPage) {
                    mAdapter.submitList(it)
                } else {
                    // A new list is built because ListAdapter ignores a submit of the list
                    // instance it already holds.
                    val newList = mAdapter.currentList.toMutableList()
                    newList.addAll(it)
                    mAdapter.submitList(newList)
                }
            }
        }
    }

    override fun initData() {
        EventBusHolder.instance.get()?.observeEvent<NetworkChangeEvent>(
            this@SearchMediasFragment,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // ready is cleared whether or not the network came back. A change to unavailable
            // therefore also drops the pending reload.
            if (ready) {
                ready = false
                if (it.isAvailable) {
                    toggleNetworkError(false)
                    refreshList()
                }
            }
        }
        // Each keyword sets the offline view from current connectivity, pushes the keyword into
        // keywordFlow and reloads from page one.
        viewModel.searchKeyword.observe(this) {
            searchKey = it ?: ""
            toggleNetworkError(!NetworkUtils.isNetworkAvailable(NewsApplication.helper.getApp().applicationContext))
            viewModel.keywordFlow.value = it
            refreshList()
        }
        viewModel.recommendSubmitted.observe(this) {
            if (it != null) {
                // null is ignored. Success also clears the empty-state input, and failure only
                // shows a message.
                if (it == true) {
                    showMessage(getString(R.string.App_Common_Action_Success))
                    emptyView?.setDefaultInput("")
                } else {
                    showMessage(getString(R.string.App_Common_Action_Fail))
                }
            }
        }
        EventBusHolder.instance.get()?.observeEvent<FollowEvent>(
            this@SearchMediasFragment,
            FollowEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event ->
            val newList = mAdapter.currentList.toMutableList()
            // Changes the follow field of matching NewsMedia items in place and skips
            // non-NewsMedia rows. If several rows match, only the last index gets the changeFollow
            // payload redraw.
            var pos = -1
            newList.forEachIndexed { index, any ->
                (any as? NewsMedia)?.let {
                    if (event.mediaId == it.mediaId) {
                        pos = index
                        it.follow = if (event.isFollow) 1 else 0
                    }
                }
            }
            if (pos != -1) {
                mAdapter.notifyItemChanged(pos, "changeFollow")
            }
        }
        EventBusHolder.instance.get()
            ?.observeEvent<BlockMediaEvent>(
                this,
                BlockMediaEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event ->
                lifecycleScope.launch {
                    // Keeps every item whose mediaId differs from the blocked one and submits the
                    // filtered copy.
                    val newList = mAdapter.currentList.mapNotNull {
                        if ((it as NewsMedia).mediaId != event.mediaId) it else null
                    }
                    mAdapter.submitList(newList)
                }
            }
    }

    fun refreshList() {
        binding?.refreshLayout?.isRefreshing = true
        // Resetting the page counter, the more-data flag and the scroll tracker first makes the
        // request fetch page one.
        viewModel.pageNo = 1
        viewModel.hasMorePosts = true
        paginationListener?.resetState()
        viewModel.getSearchMedias()
    }

    private fun updateEmptyView(show: Boolean) {
        if (show) {
            // The view is created on first need and attached to rootLayout with the recommendation
            // listener.
            emptyView ?: let {
                emptyView = EmptyStateView(requireContext()).also { view ->
                    view.attachTo(binding?.rootLayout, RecommendMediaSelectListener(this))
                }
            }
            // Stays hidden while the offline view shows, so the two never overlap.
            emptyView?.visibility = if (networkErrorView?.isVisible == true) View.GONE else View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }

        // Runs for both show and hide, and does nothing if the view was never created.
        emptyView?.setDefaultInput(searchKey)
    }

    fun toggleNetworkError(show: Boolean) {
        if (show) {
            networkErrorView ?: let {
                networkErrorView = NoNetworkView(requireContext()).also { view ->
                    view.attachTo(binding?.rootLayout)
                }
            }
            // The retry listener is set again on every show, and showing hides the list.
            networkErrorView?.setRetryListener(SearchClickListener(0, this))
            networkErrorView?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.GONE
        } else {
            // Hiding never creates the offline view and always makes the list visible.
            networkErrorView?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun createBinding(): ListBinding = ListBinding.inflate(layoutInflater)
}
