/*
 * Shows one paged list of a user's content and opens the item the user taps. loadList is the
 * single entry point for the first load, pull-to-refresh, the Refresher's next page and reloads
 * asked for by other pages. It resets paging on a refresh, marks a load as running and starts the
 * fetch on the IO dispatcher. loadReactions appends each page to reactions, copies the list into
 * reactionAdapter and moves page forward on the main thread, and refreshEmptyState then shows or
 * hides the tip. page, hasLoaded and refresher.isLoading are shared by loadList, Refresher and
 * loadReactions.
 */
package app.mycontent.viewmodel

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NewsAdapter
import app.adapter.UserContentAdapter
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.MyContentBinding
import app.image.transform.EmptyTipView
import app.newsdetail2.NewsDetailNavigator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.UserContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository
import ui.dialog.LoadingDialog

/**
 * A list of the Me tab and of a user's home page: showType 0 lists the user's reactions
 * (comments and likes), showType 1 the user's posts. userId 0 is the viewer.
 */
class UserReactionAndPostFragment : BaseFragment<MyContentBinding>() {
    /**
     * Both read the arguments that Factory.newInstance stores, and fall back to 0 when they are
     * absent.
     */
    val showType by lazy { arguments?.getInt(KEY_TYPE) ?: 0 }
    val userId by lazy { arguments?.getLong(KEY_USER_ID) ?: 0L }
    /**
     * page is the next page to request; hasLoaded tells Refresher whether more pages may follow.
     */
    var page = 1L
    var hasLoaded = true
    val repository = NewsRepository.instance
    private var emptyView: EmptyTipView? = null
    private val panel by lazy { LoadingDialog() }

    val adapter: NewsAdapter by lazy {
        // Only CLICK_NEW and CLICK_DETAIL on a News open it: through openMyContent for the viewer
        // (userId 0), and through openUserProfile otherwise.
        NewsAdapter(requireContext(), { _, any, type ->
            if ((type == ClickType.CLICK_NEW || type == ClickType.CLICK_DETAIL) && any is News) {
                if (userId == 0L) {
                    NewsDetailNavigator.openMyContent(requireActivity(), any.objType, any.id, any.newsId)
                } else {
                    NewsDetailNavigator.openUserProfile(requireActivity(), any.objType, any.id, any.newsId)
                }
            }
        }, { _, _, _ -> })
    }
    private val reactionAdapter by lazy {
        UserContentAdapter { _, content, _ -> openReaction(content) }
    }
    /**
     * Holds every page loaded since the last refresh, because reactionAdapter's list is replaced
     * in full on each page.
     */
    private val reactions = ArrayList<UserContent>()

    /** Loads the next page once the list is scrolled near its end. */
    val refresher = Refresher()

    inner class Refresher : RecyclerView.OnScrollListener() {
        var isLoading = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // Fires only while scrolling down, with no load running and more pages expected, once
            // the last visible row is among the last two. With 20 rows, position 18 triggers it. A
            // layout manager other than LinearLayoutManager turns it off.
            if (dy > 0 && !isLoading && hasLoaded && lm.findLastVisibleItemPosition() >= lm.itemCount - 2) {
                loadList(isRefresh = false, isOutside = false)
            }
        }
    }

    fun listType(): Int = showType

    override fun createBinding(): MyContentBinding = MyContentBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.apply {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.context, R.color.c5))
            refreshLayout.setOnRefreshListener { loadList(isRefresh = true, isOutside = false) }
            list.layoutManager = LinearLayoutManager(requireContext())
            list.itemAnimator = null
            list.addOnScrollListener(refresher)
            // showType 1 lists posts through adapter; any other value lists reactions through
            // reactionAdapter.
            list.adapter = if (showType == 1) adapter else reactionAdapter
        }
        loadList(isRefresh = true, isOutside = false)
    }

    override fun initListener() {
        // Each DelUserContentEvent starts deleteUserContentSuspend in lifecycleScope.
        EventBusHolder.instance.get()?.observe(
            this, DelUserContentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: DelUserContentEvent ->
            lifecycleScope.launch { deleteUserContentSuspend(event) }
        }
    }

    fun loadData(isRefresh: Boolean, isOutside: Boolean) = loadList(isRefresh, isOutside)

    /** isOutside: the reload was asked for by another page, not by this list. */
    fun loadList(isRefresh: Boolean, isOutside: Boolean) {
        if (isRefresh) {
            page = 1L
            hasLoaded = true
            binding?.refreshLayout?.isRefreshing = true
        }
        // Set before the launch so that Refresher cannot start a second load while this one is
        // running. loadReactions clears it on the main thread.
        refresher.isLoading = true
        lifecycleScope.launch(Dispatchers.IO) {
            if (showType == 1) loadUserContentSuspend(isOutside) else loadReactions()
        }
    }

    private suspend fun loadReactions() {
        val params = HashMap<String, Any>().apply {
            if (userId > 0) put("user_id", userId)
            put("page_no", page.toString())
        }
        // Runs on the IO dispatcher from loadList. user_id is left out for userId 0.
        val rsp = UserSingleton.request { getUserReactionList(params) }.data?.data
        withContext(Dispatchers.Main) {
            binding?.refreshLayout?.isRefreshing = false
            refresher.isLoading = false
            // A null response keeps the current rows and page, but the spinner and isLoading are
            // still cleared so that a later scroll or pull can try again.
            if (rsp != null) {
                // Page 1 means a refresh, so earlier pages are dropped before the new rows are
                // appended.
                if (page == 1L) reactions.clear()
                reactions.addAll(rsp.list)
                reactionAdapter.userContents.clear()
                reactionAdapter.userContents.addAll(reactions)
                reactionAdapter.notifyDataSetChanged()
                val cursor = rsp.nextPage.toLong()
                if (cursor > 0) {
                    // From page 1, a nextPage of 2 gives hasLoaded true and page 2. A nextPage
                    // equal to the current page stops paging, and so does 0 or less.
                    hasLoaded = page != cursor
                    page = cursor
                } else {
                    hasLoaded = false
                }
            }
            refreshEmptyState()
        }
    }

    private fun openReaction(content: UserContent) {
        lifecycleScope.launch {
            FullContentLoader(this@UserReactionAndPostFragment, content.newsId, { _, news ->
                if (news != null) {
                    // The source passed on is MyContent for the viewer and UserProfile for another
                    // user; a null news opens nothing.
                    NewsDetailNavigator.openByEventFrom(requireActivity(), news, if (userId == 0L) "MyContent" else "UserProfile")
                }
            }, content.objType).load()
        }
    }

    fun refreshEmptyState() {
        val binding = binding ?: return
        // Counts the adapter the list shows, so the tip follows the active showType.
        val count = if (showType == 1) adapter.itemCount else reactionAdapter.itemCount
        if (count == 0) {
            // The tip is built and attached to the root only once, with the posts or news
            // drawable, and after that it is only shown or hidden.
            if (emptyView == null) {
                emptyView = EmptyTipView(requireContext()).apply {
                    showTip(R.string.App_NoData, if (showType == 1) R.drawable.no_posts else R.drawable.no_news, R.color.i1_4)
                    attachTo(binding.root)
                }
            }
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    fun showPanel() {
        // The checks keep the dialog from being shown twice or dismissed while it is hidden.
        if (!panel.isDialogShowing()) panel.showInternal(childFragmentManager)
    }

    fun dismissPanel() {
        if (panel.isDialogShowing()) panel.dismissDialog()
    }

    class Factory {
        /**
         * Stores type and userId in the arguments, which showType and userId read back lazily.
         */
        fun newInstance(type: Int, userId: Long) = UserReactionAndPostFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                putLong(KEY_USER_ID, userId)
            }
        }

        fun create(type: Int, userId: Long) = newInstance(type, userId)
    }

    companion object {
        private const val KEY_TYPE = "EX_KEY_TYPE"
        private const val KEY_USER_ID = "EX_KEY_USER_ID"
        val factory = Factory()
    }
}

/** A failed fetch hands its error code (e.g. -5007, removed) on with no item. */
suspend fun handleVideoError(owner: UserReactionAndPostFragment, error: Throwable, callback: (Int, News?) -> Unit) {
    // The panel is dismissed before the callback runs, so the dialog is gone when the caller
    // handles the code. An error that is not an ApiException gives -1.
    owner.dismissPanel()
    callback((error as? com.common.android.coroutinehttp.lib.ApiException)?.code ?: -1, null)
}

/**
 * Handles the error the same way as handleVideoError.
 */
suspend fun handleNewsError(owner: UserReactionAndPostFragment, error: Throwable, callback: (Int, News?) -> Unit) =
    handleVideoError(owner, error, callback)
