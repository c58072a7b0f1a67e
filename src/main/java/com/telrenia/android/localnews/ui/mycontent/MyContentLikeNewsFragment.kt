/*
 * Shows a paged list of a user's content items, requesting pages from MyContentViewModel and
 * filling LikedContentAdapter from the (page, items) pairs it publishes. initView sets up the
 * swipe refresh, scroll listener, decoration and adapter. initData registers every observer before
 * starting the first refresh, so the first result has a receiver. The page and canLoadMore fields
 * are shared by loadData, the scroll callback and the userContents observer. Tapping an item
 * either opens a replies screen or asks the view model for the news, and the newsResult observer
 * then opens the detail screen.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.localnews.android.telrenia.kr.R
import app.adapter.LikedContentAdapter
import app.adapter.VideoScrollListener
import app.base.BaseFragment
import app.databinding.MyContentBinding
import app.image.transform.EmptyTipView
import app.mycontent.viewmodel.MyContentViewModel
import app.newsdetail2.NewsDetailNavigator
import app.support.AppDispatchers
import app.support.dpToPx
import app.support.showMessageResource
import app.ui.decoration.SectionDecoration
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import ui.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyContentLikeNewsFragment : BaseFragment<MyContentBinding>(){

    private val viewModel by viewModels<MyContentViewModel>()

    /**
     * Holds the last page number the view model reported. It is reset to 1 on refresh, and
     * loadData requests exactly this number.
     */
    private var page = 1
    private var canLoadMore = true

    private var emptyView: EmptyTipView? = null
    /**
     * Falls back to 0 when the argument is missing. 0 also makes the detail screen's event source
     * "MyContent" instead of "UserProfile".
     */
    private val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }

    private val loginChecker by lazy {
        LoadingDialog()
    }

    private val adapter by lazy {
        LikedContentAdapter { _, userContent, clickType ->
            // Click types are distinguished by their declaration order
            when (clickType.ordinal) {
                // With ordinal 0, type 3 loads the news and any other type opens replies. Ordinal
                // 1 always loads the news.
                0 -> {
                    if (userContent.type == 3) {
                        viewModel.loadNews(userContent.objType, userContent.newsId)
                    } else {
                        RepliesListActivity.start(requireActivity(), userContent.objType, userContent.newsId, userContent.commentId)
                    }
                }
                1 -> {
                    viewModel.loadNews(userContent.objType, userContent.newsId)
                }
                else -> {}
            }
        }
    }

    private val autoLoader by lazy {
        VideoScrollListener("MyContentLikeFragment", {
            binding?.run {
                // More is requested only when no refresh is running and the last result advanced
                // the page, so scrolling during a refresh or past the final page sends nothing.
                if (binding != null && swipeRefresh?.isRefreshing == false && canLoadMore) {
                    loadData(false)
                }
            }
        }, null).apply { resetState() }
    }

    override fun initView() {
        binding?.run {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(swipeRefresh.context, R.color.c5))
            swipeRefresh.isRefreshing = true
            list.itemAnimator = null
            list.addOnScrollListener(autoLoader)
            list.addItemDecoration(
                SectionDecoration(requireContext(), dpToPx(6F).toInt(), 0)
            )
            list.adapter = adapter
        }
    }

    override fun initData() {
        binding?.run {
            swipeRefresh?.setOnRefreshListener {
                loadData(true)
            }
        }
        viewModel.newsResult.observe(this) { pair ->
            val news = pair?.second
            // A missing news object shows a failure message instead of navigating.
            if (news == null) {
                showMessageResource(R.string.App_Content_loadingfailed)
            } else {
                val eventFrom = if (userId == 0L) "MyContent" else "UserProfile"
                NewsDetailNavigator.openByEventFrom(requireActivity(), news, eventFrom)
            }
        }
        viewModel.loadingState.observe(this) { show ->
            if (show) {
                // The state checks keep the dialog from being shown twice or dismissed when it is
                // not showing.
                if (!loginChecker.isDialogShowing()) {
                    loginChecker.showInternal(parentFragmentManager)
                }
            } else {
                if (loginChecker.isDialogShowing()) {
                    loginChecker.dismissDialog()
                }
            }
        }
        viewModel.userContents.observe(this) { (currentPage, items) ->
            binding?.run {
                swipeRefresh?.isRefreshing = false
            }
            // Clears the in-flight flag set by loadData, so the scroll listener may trigger again.
            autoLoader.lastLoadResult = false
            // A page of 0 or less leaves the list and page untouched. The refresh indicator and
            // empty view are still updated.
            if (currentPage.toInt() > 0) {
                // For example, page 2 followed by a result for page 3 keeps loading enabled. A
                // second result for page 2 disables it.
                canLoadMore = page != currentPage.toInt()
                page = currentPage.toInt()
                // Page 1 replaces the whole list, so a refresh drops stale items. Later pages
                // append.
                if (currentPage.toInt() == 1) {
                    adapter.userContents.clear()
                    adapter.userContents.addAll(items)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.userContents.addAll(items)
                    adapter.notifyDataSetChanged()
                }
            }
            binding?.run {
                if (adapter.itemCount == 0) {
                    // The empty view is created and attached to root once, then only its
                    // visibility is toggled.
                    if (emptyView == null) {
                        emptyView = EmptyTipView(requireContext()).also {
                            it.showTip(R.string.App_NoData, R.drawable.no_fabulous, R.color.i1_4)
                            it.attachTo(root)
                        }
                    }
                    emptyView?.visibility = View.VISIBLE
                    list.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.GONE
                    list.visibility = View.VISIBLE
                }
            }
        }
        // load data
        loadData(refresh = true)
    }

    fun loadData(refresh: Boolean) {
        if (refresh) {
            binding?.run { swipeRefresh?.isRefreshing = true }
            autoLoader.resetState()
            page = 1
        }
        // Marks a request as in flight until the userContents observer clears it.
        autoLoader.lastLoadResult = true
        val model = viewModel
        // Copies the fields before launching, so the coroutine uses the values from call time even
        // if page changes meanwhile.
        val currentUserId = userId
        val currentPage = page
        // The request runs in the view model's scope, so its lifetime follows the view model
        // rather than this fragment's view.
        model.viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            model.loadUserComments(currentUserId, currentPage)
        }
    }

    override fun createBinding(): MyContentBinding {
        return MyContentBinding.inflate(layoutInflater)
    }

    companion object

}
