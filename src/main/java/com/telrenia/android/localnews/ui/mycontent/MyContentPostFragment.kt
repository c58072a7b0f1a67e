/*
 * Shows a user's posts as a paged, swipe-to-refresh list. Taps open post or election detail
 * screens, and a long press on the viewer's own post offers deletion. loadData starts
 * viewModel.loadPosts on an IO dispatcher with the current page number. The view model answers
 * through LiveData: pageResult fills or extends adapter.news, selectedNews drives navigation, and
 * loading toggles a progress dialog. Delete events from the shared event bus remove the matching
 * item, and each list change re-checks whether the empty tip must replace the list.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.analytics.ClickType
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import app.databinding.MyContentBinding
import app.ui.decoration.SectionDecoration
import ui.dialog.DelUserContentDialog
import ui.dialog.LoadingDialog
import app.election.Party
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.adapter.NewsAdapter
import app.adapter.VideoScrollListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.AppDispatchers
import app.support.dpToPx
import app.support.showMessageResource
import app.mycontent.viewmodel.MyContentViewModel
import app.image.transform.EmptyTipView

class MyContentPostFragment : BaseFragment<ViewBinding>() {
    companion object

    private var emptyView: EmptyTipView? = null

    /**
     * The value is 0 when there are no arguments or the key is absent. A value of 0 enables the
     * long-press delete menu and routes detail screens through openMyContent instead of
     * openUserProfile.
     */
    private val userId by lazy { arguments?.getLong("EX_KEY_USER_ID") ?: 0L }
    private val viewModel: MyContentViewModel by viewModels()
    /**
     * Holds the page number from the latest accepted result, and the next non-refresh request
     * sends this same number.
     */
    private var page = 1
    /**
     * Cleared when a result repeats the page number already held; load-more then stops until a
     * refresh.
     */
    private var hasMore = true
    private val paginationHelper by lazy { LoadingDialog() }
    private val adapter: NewsAdapter by lazy {
        NewsAdapter(
            requireContext(), { _, any, newsClickEnum ->
            when (newsClickEnum) {
                ClickType.CLICK_NEW, ClickType.CLICK_DETAIL -> {
                    if (any is News) {
                        val objType = any.objType
                        if (objType == ObjTypeEnum.Post.type) {
                            // A missing post content falls back to newsId 0. The loaded item
                            // arrives later through selectedNews, not here.
                            val newsId = any.realPostContent?.newsId ?: 0L
                            Analytics.logEvent("Me_MyContent_Post_Click", "from", "Ugc")
                            // Runs in the view model's scope, so the load finishes even if the
                            // fragment's view goes away first.
                            viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                                viewModel.loadPostContent(newsId)
                            }
                        } else if (objType == ObjTypeEnum.Discuss.type) {
                            val newsId = any.realElectionContent?.newsId ?: 0L
                            Analytics.logEvent("Me_MyContent_Post_Click", "from", "Election")
                            viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                                viewModel.loadElectionContent(newsId)
                            }
                        }
                    }
                }
                ClickType.Goto_Topic -> {
                    if (any is SubjectResp) {
                        // The subject id is converted to Long, and a null name becomes an empty
                        // string.
                        SubjectNewsActivity.start(requireActivity(), any.id.toLong(), any.subjectName.orEmpty())
                    }
                }

                ClickType.ElectionContent -> {
                    if (any is Party) {
                        ElectionDiscussFactionActivity.launcher.launch(requireActivity(), any)
                    }
                }

                ClickType.LONG_CLICK_MENU -> {
                    // A long press on one of the viewer's own posts offers copy and delete.
                    if (userId == 0L && any is News) {
                        // A missing post body is passed as an empty string.
                        DelUserContentDialog(any.newsId, any.objType, any.realPostContent?.content.orEmpty())
                            .showInternal(childFragmentManager)
                    }
                }

                else -> {}
            }
        }, onFailLoadImage = { _, _, _ -> }
        )
    }
    /**
     * Asks for the next page only when no pull-to-refresh is running and hasMore is true.
     * lastLoadResult is set true when a load starts and false when a page arrives.
     */
    private val logger: VideoScrollListener by lazy {
        VideoScrollListener("MyContentCommentFragment",
            onLoadMore = {
                if (contentBinding?.swipeRefresh?.isRefreshing == false && hasMore) {
                    loadData(false)
                }
            }, backTopView = null).apply { resetState() }
    }
    /**
     * Null whenever the base binding is null, and each user returns early in that case.
     */
    private val contentBinding: MyContentBinding?
        get() = binding as MyContentBinding?

    override fun createBinding(): ViewBinding = MyContentBinding.inflate(layoutInflater)

    private fun updateEmptyView() {
        val contentBinding = this.contentBinding ?: return

        // The tip view is created and attached once, then only its visibility is switched on later
        // calls.
        if (adapter.itemCount == 0) {
            if (emptyView == null) {
                emptyView = EmptyTipView(requireContext()).apply {
                    showTip(
                        R.string.App_NoData, R.drawable.no_posts, R.color.empty_tip_color
                    )
                }
                emptyView?.attachTo(contentBinding.root)
            }
            emptyView?.visibility = View.VISIBLE
            contentBinding.list.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            contentBinding.list.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        val contentBinding = this.contentBinding ?: return
        contentBinding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(contentBinding.swipeRefresh.context, R.color.swipe_refresh_color)
        )
        // The spinner is shown at once because initListener starts a refresh load straight away.
        contentBinding.swipeRefresh.isRefreshing = true

        contentBinding.list.itemAnimator = null
        contentBinding.list.addOnScrollListener(logger)
        contentBinding.list.addItemDecoration(
            SectionDecoration(
                requireContext(), 6f.dpToPx().toInt(), 0
            )
        )
        contentBinding.list.adapter = adapter
    }

    override fun initListener() {
        // Drop the deleted item from the list
        EventBusHolder.instance.get()?.observe(
            this, DelUserContentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { delUserContentEvent: DelUserContentEvent ->
            lifecycleScope.launch {
                val index = run {
                    // An item matches only if both its id and its type match the event. The search
                    // and the removal below both run on the main thread.
                    adapter.news.indexOfFirst { it.newsId == delUserContentEvent.newsId && it.objType == delUserContentEvent.objType }
                }
                // The index is -1 when the deleted item is not in the loaded pages, and then
                // nothing changes.
                if (index != -1) {
                    adapter.news.removeAt(index)
                    adapter.notifyDataSetChanged()
                    // Runs after the removal so that deleting the last item swaps the list for the
                    // empty tip.
                    updateEmptyView()
                }
            }
        }

        contentBinding?.swipeRefresh?.setOnRefreshListener { loadData(true) }

        // A null value means loading failed. Items with newsId 0 are ignored, so no screen opens
        // for them.
        viewModel.selectedNews.observe(this) {
            if (it == null) {
                showMessageResource(R.string.App_Content_loadingfailed)
            } else if (it.newsId != 0L) {
                if (userId == 0L) {
                    NewsDetailNavigator.openMyContent(requireActivity(), it.objType, it.id, it.newsId)
                } else {
                    NewsDetailNavigator.openUserProfile(requireActivity(), it.objType, it.id, it.newsId)
                }
            }
        }
        viewModel.loading.observe(this) {
            if (it) {
                // The checks keep the dialog from being shown twice or dismissed when it is not
                // showing.
                if (!paginationHelper.isDialogShowing()) {
                    paginationHelper.showInternal(parentFragmentManager)
                }
            } else {
                if (paginationHelper.isDialogShowing()) {
                    paginationHelper.dismissDialog()
                }
            }
        }
        // first is a page number and second holds its items. A first of 0 or less changes no data,
        // but still stops the spinner and refreshes the empty view.
        viewModel.pageResult.observe(this) {
            contentBinding?.swipeRefresh?.isRefreshing = false
            logger.lastLoadResult = false
            if (it.first > 0) {
                // For example, with page 1 held, a result carrying 2 leaves hasMore true and
                // stores 2. A second result carrying 2 sets hasMore false.
                hasMore = page != it.first
                page = it.first

                // Page 1 replaces the whole list, as after a refresh. Any other page is appended.
                if (it.first == 1) {
                    adapter.news.clear()
                    adapter.news.addAll(it.second)
                } else {
                    adapter.news.addAll(it.second)
                }
                adapter.notifyDataSetChanged()
            }
            updateEmptyView()
        }

        loadData(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Replaces the last opened item. An observer that gets this value again after recreation
        // then sees the new object and opens a detail screen only if its newsId is non-zero.
        viewModel.selectedNews.value = News()
    }

    /**
     * A refresh resets the page to 1, shows the spinner and resets the scroll listener before the
     * request goes out.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            contentBinding?.swipeRefresh?.isRefreshing = true
            logger.resetState()
            page = 1
        }
        logger.lastLoadResult = true
        // The page is copied before launching so that the coroutine sends the number from the
        // moment of the call.
        val requestPage = page
        viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            viewModel.loadPosts(userId, requestPage)
        }
    }
}
