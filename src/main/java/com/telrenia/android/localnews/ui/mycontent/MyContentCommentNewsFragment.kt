/*
 * Shows a user's content in a paged list with pull-to-refresh, load-more and an empty state.
 * loadData starts a view-model load for the stored page. reactionsLiveData then delivers a (page,
 * items) pair that replaces or extends the adapter's list and updates pageChanged, which
 * LoadMoreTask checks before asking for more. Two other observers handle the rest: one shows or
 * hides a loading dialog, and the other opens a news detail or shows a failure message.
 */
package com.telrenia.android.localnews.ui.mycontent

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.localnews.android.telrenia.kr.R
import app.adapter.UserContentAdapter
import app.adapter.VideoScrollListener
import app.base.BaseFragment
import app.databinding.MyContentBinding
import app.mycontent.viewmodel.UserContentViewModel
import app.newsdetail2.NewsDetailNavigator
import app.support.dpToPx
import app.support.exceptionHandler
import app.support.showMessageResource
import app.ui.decoration.SectionDecoration
import app.image.transform.EmptyTipView
import ui.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyContentCommentNewsFragment : BaseFragment<MyContentBinding>() {

    companion object {

        private const val EX_KEY_USER_ID = "EX_KEY_USER_ID"
    }

    /**
     * Missing arguments or a missing key give 0, which the news observer treats as the own-content
     * screen.
     */
    private val userId by lazy { arguments?.getLong(EX_KEY_USER_ID) ?: 0L }

    private var emptyView: EmptyTipView? = null

    val viewModel by viewModels<UserContentViewModel>()
    /**
     * loadData sends this value unchanged, so only a response's page number moves it forward.
     */
    private var page: Int = 1
    /**
     * Turns false when a response repeats the stored page, which stops LoadMoreTask from
     * requesting again.
     */
    var pageChanged: Boolean = true
    private val loginHelper by lazy { LoadingDialog() }

    override fun createBinding(): MyContentBinding = MyContentBinding.inflate(layoutInflater)

    private val adapter by lazy { UserContentAdapter(CommentClickHandler(this)) }

    private val commentHelper by lazy {
        VideoScrollListener("MyContentCommentFragment", LoadMoreTask(this), null).apply { resetState() }
    }

    override fun initView() {
        binding?.apply {
            swipeRefresh.run {
                setColorSchemeColors(ContextCompat.getColor(context, R.color.c5))
                // The spinner starts on because initData triggers a refresh load.
                isRefreshing = true
            }
            list.itemAnimator = null
            list.addOnScrollListener(commentHelper)
            list.addItemDecoration(SectionDecoration(requireContext(), 6f.dpToPx().toInt(), 0))
            list.adapter = adapter
        }
    }

    override fun initData() {
        binding?.swipeRefresh?.setOnRefreshListener {
            loadData(true)
        }

        viewModel.newsLiveData.observe(this) {
            // A null item in the pair means the news could not be loaded.
            val news = it?.second
            if (news == null) {
                showMessageResource(R.string.App_Content_loadingfailed)
            } else {
                NewsDetailNavigator.openByEventFrom(
                    requireActivity(),
                    news,
                    if (userId == 0L) "MyContent" else "UserProfile"
                )
            }
        }

        viewModel.loadingLiveData.observe(this) {
            if (it) {
                // Checking first keeps the dialog from being shown twice.
                if (!loginHelper.isDialogShowing()) {
                    loginHelper.showInternal(parentFragmentManager)
                }
            } else {
                if (loginHelper.isDialogShowing()) {
                    loginHelper.dismiss()
                }
            }
        }

        viewModel.reactionsLiveData.observe(this) {
            binding?.swipeRefresh?.isRefreshing = false
            // Clears the flag that loadData sets to true before each request.
            commentHelper.lastLoadResult = false
            // A page of zero or less leaves the list unchanged but still updates the empty state
            // below.
            if (it.first > 0) {
                // For example, stored page 3 and a response for page 3 set pageChanged to false.
                pageChanged = page != it.first
                page = it.first

                // Page 1 replaces the whole list; later pages append.
                if (it.first == 1) {
                    adapter.userContents.clear()
                    adapter.userContents.addAll(it.second)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.userContents.addAll(it.second)
                    adapter.notifyDataSetChanged()
                }
            }

            binding?.let { binding ->
                if (adapter.itemCount == 0) {
                    // The empty view is created once and attached to the root, then only toggled.
                    if (emptyView == null) {
                        emptyView = EmptyTipView(requireContext()).apply {
                            showTip(R.string.App_NoData, R.drawable.no_news, 0)
                            attachTo(binding.root)
                        }

                    }
                    emptyView?.isVisible = true
                    binding.list.isVisible = false
                } else {
                    emptyView?.isVisible = false
                    binding.list.isVisible = true
                }
            }
        }

        loadData(true)
    }

    fun loadData(refresh: Boolean) {
        if (refresh) {
            binding?.swipeRefresh?.isRefreshing = true
            commentHelper.resetState()
            // A refresh restarts paging and resets the scroll listener's state.
            page = 1
        }
        commentHelper.lastLoadResult = true
        // The values are copied before launching so the coroutine uses those from the time of the
        // call.
        val currentUserId = userId
        val currentPage = page
        viewModel.viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            viewModel.loadUserContents(currentUserId, currentPage)
        }
    }
}
