/*
 * Shows a paged list of a user's content rows, each with a time, cover image and text, and opens
 * the video for a tapped row. initData sets up the observers and starts the first load. loadData
 * runs loadUserContent on the IO dispatcher, and the postsLiveData observer then replaces or
 * appends rows and shows or hides an empty tip. Scrolling loads further pages through the
 * ExposureTracker, but only while no refresh is running and hasNewPage is true. A tap asks
 * MyContentViewModel to open the row, and its videoResult either shows an error message or starts
 * VideoDetailActivity.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ExposureTracker
import app.base.BaseFragment
import app.databinding.ItemUserMyContentCommentVideoBinding
import app.databinding.MyContentBinding
import com.bumptech.glide.Glide
import app.image.transform.EmptyTipView
import app.mycontent.viewmodel.MyContentViewModel
import app.mycontent.viewmodel.UserContentViewModel
import app.support.CountFormatter
import app.support.coroutineExceptionHandler
import app.support.dpToPx
import app.support.setOnSafeClickListener
import app.support.showMessageResource
import app.ui.decoration.SectionDecoration
import ui.dialog.LoadingDialog
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyContentCommentVideoFragment : BaseFragment<MyContentBinding>() {

    /**
     * A missing argument gives 0, which the videoResult observer treats as the viewer's own
     * content ("My_Content") rather than another user's profile ("UserProfile").
     */
    private val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }
    private var emptyView: EmptyTipView? = null
    private val viewModel by viewModels<UserContentViewModel>()
    private val contentViewModel by viewModels<MyContentViewModel>()
    /**
     * Page number sent with the next request; loadData resets it to 1 on refresh, and the posts
     * observer replaces it with the page number each reply reports.
     */
    private var page = 1
    /**
     * Cleared when a reply reports the same page number as the current one, which stops further
     * scroll-triggered loads.
     */
    private var hasNewPage = true
    private val manager by lazy { LoadingDialog() }
    private val adapter by lazy {
        // Tapping a row passes its objType and newsId to openContent; the view argument is
        // ignored.
        UserContentAdapter { _, content ->
            contentViewModel.openContent(content.objType, content.newsId)
        }
    }
    /**
     * Scroll listener whose callback loads the next page; the isRefreshing check keeps it from
     * overlapping a pull-to-refresh load. lastLoadResult is set true as each request starts and
     * false when a reply arrives.
     */
    private val loadingHelper by lazy {
        ExposureTracker("MyContentCommentFragment", {
            binding?.refreshLayout?.let {
                if (!it.isRefreshing && hasNewPage) {
                    loadData(false)
                }
            }
        }, null).apply {
            resetState()
        }
    }

    override fun createBinding(): MyContentBinding {
        return MyContentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.refreshLayout?.apply {
            setColorSchemeColors(
                ContextCompat.getColor(
                    context, R.color.c5
                )
            )
            // Shows the spinner before initData's first load begins.
            isRefreshing = true
        }
        binding?.list?.apply {
            // With no item animator, rows are not animated when notifyDataSetChanged rebinds them.
            itemAnimator = null
            addOnScrollListener(loadingHelper)
            addItemDecoration(
                SectionDecoration(
                    requireContext(),
                    1F.dpToPx().toInt(),
                    0
                )
            )
            adapter = this@MyContentCommentVideoFragment.adapter
        }
    }

    override fun initData() {
        binding?.refreshLayout?.setOnRefreshListener {
            loadData(true)
        }
        contentViewModel.videoResult.observe(this) {
            val errorCode = it?.first
            val news = it?.second
            when {
                news == null -> {
                    // Error code -5007 gets the App_RemovedShorts message; any other failure,
                    // including one with no code, gets the generic loading-failed message.
                    if (errorCode != null && errorCode == -5007) {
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
        contentViewModel.loading.observe(this) {
            if (it) {
                // The isDialogShowing checks stop repeated true values from showing a second
                // dialog and repeated false values from dismissing one that is not shown.
                if (!manager.isDialogShowing()) {
                    manager.showInternal(parentFragmentManager)
                }
            } else {
                if (manager.isDialogShowing()) {
                    manager.dismissDialog()
                }
            }
        }
        viewModel.postsLiveData.observe(this) {
            binding?.refreshLayout?.isRefreshing = false
            loadingHelper.lastLoadResult = false
            // A page number of zero or less leaves the rows unchanged but still stops the spinner
            // and updates the empty state. Example: with page at 3, a reply numbered 4 appends its
            // rows and keeps paging on; a later reply numbered 4 again sets hasNewPage false.
            if (it.first > 0) {
                hasNewPage = page != it.first
                page = it.first
                // Page 1 means a fresh load, so the old rows are dropped rather than duplicated.
                if (it.first == 1) {
                    adapter.items.clear()
                    adapter.items.addAll(it.second)
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.items.addAll(it.second)
                    adapter.notifyDataSetChanged()
                }
            }

            binding?.run {
                if (adapter.itemCount == 0) {
                    // The tip view is created and attached to the root once, then only shown or
                    // hidden.
                    if (emptyView == null) {
                        emptyView = EmptyTipView(requireContext()).apply {
                            showTip(R.string.App_NoData, R.drawable.no_video, 0)
                        }
                        emptyView?.attachTo(root)
                    }
                    emptyView?.visibility = View.VISIBLE
                    list.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.GONE
                    list.visibility = View.VISIBLE
                }
            }
        }
        loadData(true)
    }

    private fun loadData(refreshing: Boolean) {
        // A refresh restarts from page 1 and resets the tracker so scroll loading starts over.
        if (refreshing) {
            binding?.refreshLayout?.isRefreshing = true
            loadingHelper.resetState()
            page = 1
        }
        loadingHelper.lastLoadResult = true
        // The view model, user id and page are copied before the launch, so the coroutine uses
        // this call's values even if page changes before it runs. Nothing here reads the result;
        // rows change only in the postsLiveData observer.
        val model = viewModel
        val id = userId
        val currentPage = page
        model.viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            model.loadUserContent(id, currentPage)
        }
    }

    inner class UserContentViewHolder(
        val binding: ItemUserMyContentCommentVideoBinding,
        val onClickLister: (View, UserContent) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on each bind; a click before the first bind finds null and does nothing.
         */
        var userContent: UserContent? = null
        init {
            binding.root.setOnSafeClickListener { view ->
                userContent?.let {
                    onClickLister(view, it)
                }
            }
        }
    }

    inner class UserContentAdapter(private val onClickLister: (View, UserContent) -> Unit) :
        RecyclerView.Adapter<UserContentViewHolder>() {
        val items = arrayListOf<UserContent>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserContentViewHolder {
            return UserContentViewHolder(
                ItemUserMyContentCommentVideoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), onClickLister
            )
        }

        override fun onBindViewHolder(holder: UserContentViewHolder, position: Int) {
            val item = items[position]
            holder.userContent = item
            val context = holder.binding.root.context
            // createTime is multiplied by 1000, so 90 becomes 90000; a value in seconds therefore
            // reaches formatTime as milliseconds.
            holder.binding.tvTime.text = CountFormatter.formatTime(context, item.createTime * 1000)
            // The same loading drawable serves as both placeholder and error image, so a failed
            // load looks like one still in progress.
            Glide.with(holder.binding.ivCover).load(item.newsImgUrl).centerCrop()
                .placeholder(R.drawable.big_news_loading)
                .error(R.drawable.big_news_loading)
                .into(holder.binding.ivCover)
            // Null content sets empty text so that a recycled row does not keep the previous
            // item's text.
            holder.binding.tvContent.text = item.content ?: ""
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    companion object
}
