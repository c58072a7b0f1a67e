/*
 * Shows a three-column grid of the items returned by MyContentViewModel.loadUserLikes for one
 * user, loaded page by page and opened on tap. initView sets up the list, adapter and scroll
 * tracker, and initData registers the observers and then starts the first load. loadData sends the
 * stored page to the view model on an IO coroutine. The contentList observer either replaces or
 * appends items, then switches between the list and an empty tip. A tap asks the view model to
 * resolve the item, and the videoResult observer opens the detail screen with a source tag chosen
 * by whether userId is zero.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import app.databinding.MyContentBinding
import databinding.UserContentItemBinding
import ui.dialog.LoadingDialog
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.adapter.ExposureTracker
import app.support.dpToPx
import app.support.exceptionHandler
import app.support.setOnSafeClickListener
import app.support.showMessageResource
import app.mycontent.viewmodel.MyContentViewModel
import app.image.transform.EmptyTipView
import app.image.transform.GridSpacingItemDecoration
import app.image.transform.RoundedCornerTransform

class MyContentLikeVideoFragment : BaseFragment<MyContentBinding>() {

    companion object

    private var emptyView: EmptyTipView? = null

    private val userId by lazy {
        // A missing argument gives 0L, which the videoResult observer treats as the viewer's own
        // content ("My_Content") rather than "UserProfile".
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }
    private val viewModel by viewModels<MyContentViewModel>()

    /**
     * page holds the last page number reported by the view model and is sent unchanged by
     * loadData(false).
     */
    private var page = 1
    /**
     * This is true only when the latest reply carried a different page from the one before it. For
     * example, a second reply for page 2 sets it false, and the scroll callback then stops
     * requesting more.
     */
    private var pageChanged = true

    private val loginHelper by lazy {
        LoadingDialog()
    }


    override fun createBinding(): MyContentBinding {
        return MyContentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.apply {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(swipeRefresh.context, R.color.c5))
            // The spinner starts on because initData calls loadData(true) straight away, and the
            // contentList observer turns it off.
            swipeRefresh.isRefreshing = true

            // Without an item animator, notifyDataSetChanged redraws the grid with no change
            // animations.
            list.itemAnimator = null
            list.addOnScrollListener(refreshHelper)
            list.layoutManager = GridLayoutManager(requireContext(), 3)
            list.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    2.dpToPx().toInt()
                )
            )
            list.adapter = adapter
        }
    }

    override fun initData() {
        binding?.swipeRefresh?.setOnRefreshListener { loadData(true) }
        viewModel.videoResult.observe(this) { pair ->
            val n = pair?.first
            val news = pair?.second
            when {
                // A null item means the lookup failed, and code -5007 selects the removed-shorts
                // message over the generic failure text.
                news == null -> {
                    if (n == -5007) {
                        R.string.App_RemovedShorts.showMessageResource()
                    } else {
                        R.string.App_Content_loadingfailed.showMessageResource()
                    }
                }
                userId == 0L -> {
                    VideoDetailActivity.start(
                        requireActivity(),
                        news.newsId,
                        "My_Content"
                    )
                }
                else -> {
                    VideoDetailActivity.start(
                        requireActivity(),
                        news.newsId,
                        "UserProfile"
                    )
                }
            }
        }
        viewModel.loading.observe(this) {
            // Each branch checks the dialog state first, so repeated true or false emissions
            // neither stack dialogs nor dismiss twice.
            if (it) {
                if (!loginHelper.isDialogShowing()) {
                    loginHelper.showInternal(parentFragmentManager)
                }
            } else {
                if (loginHelper.isDialogShowing()) {
                    loginHelper.dismissDialog()
                }
            }
        }
        viewModel.contentList.observe(this) { pair ->
            binding?.swipeRefresh?.isRefreshing = false
            // loadData sets this flag before each request and every reply clears it, so it is true
            // only while a request is outstanding.
            refreshHelper.lastLoadResult = false
            // A page number of zero or less leaves the items untouched, but the spinner and empty
            // state are still updated.
            if (pair.first > 0) {
                pageChanged = page != pair.first
                page = pair.first
                // Page 1 replaces the list, as on refresh, and other pages append. For example, 12
                // items on page 1 plus 12 on page 2 give 24.
                if (pair.first == 1) {
                    adapter.items.clear()
                    adapter.items.addAll(pair.second)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.items.addAll(pair.second)
                    adapter.notifyDataSetChanged()
                }
            }
            binding?.apply {
                if (adapter.itemCount == 0) {
                    // The tip view is created and attached to root only once, and later replies
                    // just toggle its visibility.
                    if (emptyView == null) {
                        emptyView = EmptyTipView(requireContext())
                        emptyView?.showTip(
                            R.string.App_NoData,
                            R.drawable.no_fabulous,
                            R.color.i1_4
                        )
                        emptyView?.attachTo(root)
                    }
                    emptyView?.isVisible = true
                    list.isVisible = false
                } else {
                    emptyView?.isVisible = false
                    list.isVisible = true
                }
            }
        }
        // The first load runs only after every observer above is registered.
        loadData(true)
    }

    private val adapter by lazy {
        UserContentAdapter()
    }

    // Loads the next page when the list is scrolled, unless a refresh is running
    private val refreshHelper by lazy {
        ExposureTracker("MyContentLikeFragment", {
            // More items are requested only while no refresh is running and the last reply moved
            // to a new page.
            if (binding?.swipeRefresh?.isRefreshing == false && pageChanged) {
                loadData(false)
            }
        }, null).also {
            it.resetState()
        }
    }

    fun loadData(reset: Boolean) {
        // A reset turns the spinner on, resets the tracker and rewinds page to 1 before the
        // request is sent.
        if (reset) {
            binding?.swipeRefresh?.isRefreshing = true
            refreshHelper.resetState()
            page = 1
        }
        refreshHelper.lastLoadResult = true
        viewModel.let {
            // These values are captured before launching, so the coroutine uses the user and page
            // as they were at call time.
            val currentUserId = userId
            val currentPage = page
            it.viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                it.loadUserLikes(currentUserId, currentPage)
            }
        }
    }

    inner class UserContentAdapter : RecyclerView.Adapter<UserContentAdapter.ViewHolder>() {
        val items = ArrayList<UserContent>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                UserContentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val content = items[position]
            // The holder keeps its bound item so that the click listener, set once in init, acts
            // on the current item after recycling.
            holder.userContent = content
            val binding = holder.binding
            binding.newsTitle.text = content.newsTitle
            binding.formatRead.text = content.formatRead
            Glide.with(binding.ivCover)
                .load(content.newsImgUrl)
                .transform(RoundedCornerTransform(binding.ivCover.context, 0, 0, 0, 30))
                .into(binding.ivCover)
        }

        inner class ViewHolder(val binding: UserContentItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            var userContent: UserContent? = null

            init {
                binding.root.setOnSafeClickListener {
                    // Before the first bind userContent is null, so a click does nothing.
                    userContent?.let {
                        this@MyContentLikeVideoFragment.viewModel.openContent(it.objType, it.newsId)
                    }
                }
            }
        }
    }
}
