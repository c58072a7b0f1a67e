/*
 * Shows the comments for one news item and keeps the list, the comment count and the empty state
 * in step with it. initView reads the news id, object type and keyboard flag from the arguments.
 * initData then wires the view-model observers and event-bus listeners and starts the first load.
 * loadComments pages through the server using the view model's isLoading, page and hasMore fields
 * and hands the request flow to CommentListCollector, whose results reach commentListData and are
 * applied by CommentListLoader. updateCommentCount owns the local count, broadcasts it, retitles
 * the screen and persists it. checkGradeReview decides from stored flags whether to show a rating
 * dialog.
 */
package com.telrenia.android.localnews.ui.comment

import app.adapter.CommentAdapter
import app.adapter.VideoScrollListener
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import localnews.api.UserSingleton
import app.base.BaseFragment
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.localnews.android.telrenia.kr.R
import com.localnews.android.telrenia.kr.databinding.FragmentCommentListBinding
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import ui.dialog.RateDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository
import runnable.EmptyRunnable
import runnable.KeyboardRunnable
import app.support.CountFormatter
import app.support.DateFormatter
import app.support.KeyValueStore
import app.support.setOnSafeClickListener
import viewmodel.CommentChangeHandler
import viewmodel.CommentCountUpdater
import viewmodel.CommentListCollector
import viewmodel.CommentListRequest
import app.comment.CommentListViewModel
import app.image.transform.EmptyTipView

class CommentListFragment : BaseFragment<FragmentCommentListBinding>() {
    /**
     * -1 means no id was given; initView then finishes the activity, and loadComments returns
     * early.
     */
    var newsId: Long = -1
        private set

    var objType: Int = 0
        private set

    /**
     * Filled asynchronously on the IO dispatcher, so it stays null until the repository returns
     * and getCommentType yields "" meanwhile.
     */
    var news: News? = null

    /**
     * Local running total; it is replaced on init and moved by one on add or remove in
     * updateCommentCount.
     */
    private var commentCount: Int = 0
    private var showSoftKeyboard: Boolean = false
    /**
     * Shared by both posts in updateEmptyView, so at most one of KeyboardRunnable or EmptyRunnable
     * is ever posted per fragment instance.
     */
    private var keyboardShown: Boolean = false
    val viewModel: CommentListViewModel by viewModels()
    var textCallback: ((String) -> Unit)? = null
    private var gradeReviewDialog: RateDialogFragment? = null

    /**
     * Lazy, so objType is read on first access; initView assigns objType before it touches the
     * adapter, otherwise the adapter would get 0.
     */
    val adapter: CommentAdapter by lazy {
        CommentAdapter(objType, onClickLister = CommentAdapterCallback(this))
    }

    /**
     * Reset here on creation and again on every refresh in loadComments.
     */
    private val scrollListener: VideoScrollListener by lazy {
        VideoScrollListener("followNews", MediaFollowManagerInterface(this), null).apply {
            resetState()
        }
    }

    var emptyStateView: EmptyTipView? = null

    var actionHelper: CommentLauncher? = null

    override fun createBinding() = FragmentCommentListBinding.inflate(layoutInflater)

    override fun initView() {
        arguments?.let {
            newsId = it.getLong("extra_key_news_id", -1)
            objType = it.getInt("extra_key_news_obj_type", 0)
            showSoftKeyboard = it.getBoolean("extra_key_show_soft_keyboard", false)
        }
        // Without a news id the host activity is closed and no view setup happens.
        if (newsId == -1L) {
            requireActivity().finish()
            return
        }
        // Not awaited; anything reading news right after initView may still see null.
        lifecycleScope.launch(Dispatchers.IO) {
            news = NewsRepository.instance.getNews(newsId)
        }

        actionHelper = CommentLauncher(requireActivity())

        binding?.apply {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            // The spinner stays on until the first commentListData result clears it.
            swipeRefresh.isRefreshing = true
            list.itemAnimator = null
            list.addOnScrollListener(scrollListener)
            list.adapter = adapter
        }
    }

    override fun initData() {
        // The view model's count arrives as an init update, replacing the local count rather than
        // adding to it.
        viewModel.commentCountData.observe(this) { integer ->
            updateCommentCount(true, false, integer)
        }
        // Each page result stops the spinner and is applied by CommentListLoader in the fragment's
        // lifecycleScope.
        viewModel.commentListData.observe(this) { r ->
            binding?.swipeRefresh?.isRefreshing = false
            lifecycleScope.launch(block = CommentListLoader(r, this))
        }

        // events
        EventBusHolder.get()?.observeEvent(
            this@CommentListFragment, AddCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: AddCommentEvent ->
            if (event.commentInfo.newId == newsId) {
                // Only comments whose newId matches this fragment's news are applied; others are
                // ignored.
                lifecycleScope.launch(block = AddCommentHandler(this, event))
            }
        }
        EventBusHolder.get()?.observeEvent(
            this@CommentListFragment, AddReplyEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: AddReplyEvent ->
            if (event.replyInfo.newId == newsId) {
                lifecycleScope.launch(block = AddReplyHandler(this, event))
            }
        }
        // Delivered only from RESUMED, unlike the others, and reloads the whole list without
        // checking any news id.
        EventBusHolder.get()?.observeEvent(
            this@CommentListFragment, BlockUserEvent::class.java.name, Lifecycle.State.RESUMED, Dispatchers.Main.immediate, false
        ) { event: BlockUserEvent ->
            lifecycleScope.launch { loadComments(true) }
        }
        // Hidden and deleted comments share handleCommentChange, which does the news-id filtering.
        EventBusHolder.get()?.observeEvent(
            this@CommentListFragment, HiddenCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: HiddenCommentEvent ->
            handleCommentChange(event.newsId, event.commentId, event.replyId)
        }
        EventBusHolder.get()?.observeEvent(
            this@CommentListFragment, DelCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: DelCommentEvent ->
            handleCommentChange(event.newsId, event.commentId, event.replyId)
        }
        EventBusHolder.get()?.observeEvent(
            this@CommentListFragment, CommentLikeChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: CommentLikeChangeEvent ->
            if (event.newsId == newsId) {
                lifecycleScope.launch(block = CommentLikeHandler(event, this))
            }
        }

        // Pull-to-refresh restarts paging at page 1.
        binding?.swipeRefresh?.setOnRefreshListener {
            loadComments(true)
        }
        binding?.actionWrite?.apply {
            setOnSafeClickListener {
                actionHelper?.openComments(objType, newsId)
            }
        }
        // First load; the spinner was already switched on in initView.
        loadComments(true)
    }

    override fun onDestroy() {
        gradeReviewDialog = null
        super.onDestroy()
    }

    /**
     * A refresh shows the spinner and resets the scroll listener even when a request is already
     * running. Example: with page 3, hasMore true and nothing loading, a non-refresh call requests
     * page 4, while a refresh sets page to 1 and hasMore to true. If isLoading is true, no request
     * is made.
     */
    fun loadComments(refresh: Boolean) {
        if (newsId == -1L) return
        if (refresh) {
            binding?.swipeRefresh?.isRefreshing = true
            scrollListener.resetState()
        }
        // a refresh restarts paging; otherwise only load the next page while more pages exist
        if (!viewModel.isLoading && (refresh || viewModel.hasMore)) {
            // Set before launching, so further calls return without a request until the flag is
            // cleared.
            viewModel.isLoading = true
            if (refresh) {
                viewModel.page = 1
                viewModel.hasMore = true
            } else {
                viewModel.page++
            }
            val params = HashMap<String, String>()
            params["obj_type"] = objType.toString()
            params["news_id"] = newsId.toString()
            params["page_no"] = viewModel.page.toString()
            val flow = UserSingleton.requestFlow(block = CommentListRequest(params))
            // Collected in viewModelScope on IO, so the request's lifetime follows the view model
            // rather than the fragment's lifecycleScope.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = CommentListCollector(refresh, viewModel, newsId, flow, params)
            )
        }
    }

    fun showTip(s: String) {
        // invoke returns Unit, which is never null, so the toolbar fallback runs only when no
        // textCallback is set.
        textCallback?.invoke(s) ?: run {
            (requireActivity() as? CommentListActivity)?.setToolbarTitle(s)
        }
    }

    /**
     * The commentCount argument is used only when isInit is true; otherwise the stored count moves
     * by one. Example: stored 5 with isAdd false gives 4, which is posted as an event, shown as a
     * tip and persisted.
     */
    fun updateCommentCount(isInit: Boolean, isAdd: Boolean, commentCount: Int) {
        when {
            isInit -> this.commentCount = commentCount
            isAdd -> this.commentCount = this.commentCount + 1
            else -> this.commentCount = this.commentCount - 1
        }
        EventBusHolder.get()?.postEvent(
            false,CommentListActivityUpdateCommentCountEvent::class.java.name,
            CommentListActivityUpdateCommentCountEvent(newsId, this.commentCount)
        )
        // Zero shows the singular string with no number, one shows "1" plus the singular string,
        // and any other value shows the formatted count plus the plural string.
        when (this.commentCount) {
            0 -> showTip(getString(R.string.App_Comment_Commentstotle_Odd))
            1 -> showTip("${this.commentCount} ${getString(R.string.App_Comment_Commentstotle_Odd)}")
            else -> showTip("${CountFormatter.format(this.commentCount)} ${getString(R.string.App_Comment_Commentstotle)}")
        }
        // Persists the new count off the main thread through CommentCountUpdater.
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = CommentCountUpdater(objType, viewModel, newsId, this.commentCount)
        )
    }

    fun adjustCommentCount(isAdd: Boolean) {
        // The -1 is ignored because isInit is false.
        updateCommentCount(false, isAdd, -1)
    }

    fun updateEmptyView() {
        // Posting to the root defers the keyboard until after the current layout pass.
        if (showSoftKeyboard && keyboardShown.not()) {
            keyboardShown = true
            binding?.root?.post(KeyboardRunnable(this))
        }

        val hasData = adapter.itemCount != 0

        if (hasData) {
            emptyStateView?.visibility = View.GONE
            binding?.list?.visibility = View.VISIBLE
        } else {
            // Created and attached once; clBottom is raised so the bottom bar stays above the
            // added empty view.
            if (emptyStateView == null) {
                emptyStateView = EmptyTipView(requireContext()).apply {
                    showTip(R.string.App_commet_notexist, R.drawable.no_noticie, R.color.i1)
                }
                emptyStateView?.attachTo(binding?.root)
                binding?.clBottom?.bringToFront()
            }
            emptyStateView?.visibility = View.VISIBLE
            binding?.list?.visibility = View.GONE
            // Only reached when the keyboard was not already requested above, so EmptyRunnable
            // runs at most once.
            if (keyboardShown.not()) {
                keyboardShown = true
                binding?.root?.post(EmptyRunnable(this))
            }
        }
    }

    /**
     * Reads the loaded news, not the objType argument, so it returns "" until news is loaded or
     * for an unmatched type.
     */
    fun getCommentType(): String {
        val objType = news?.objType
        return when {
            objType == ObjTypeEnum.Post.type -> "Post_Comment"
            objType == ObjTypeEnum.Discuss.type -> "Election_Comment"
            objType == ObjTypeEnum.New.type -> "News_Comment"
            objType == ObjTypeEnum.Video.type -> "Video_Comment"
            else -> ""
        }
    }

    /**
     * Does nothing unless notifications are enabled. The comment-done flag is written first, so
     * the later read of it in this method always sees true. The dialog is then skipped when
     * grading is done or it was dismissed today. Otherwise one RateDialogFragment is shown unless
     * grade_review_from_comment_action is stored false; in that case the guide condition decides.
     */
    fun checkGradeReview() {
        val notificationManager = requireActivity().applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val isEnabled = notificationManager.areNotificationsEnabled()
        if (isEnabled) {
            // record that the user has commented
            KeyValueStore.instance.putBoolean("grade_review_comment_done", true)

            val done = KeyValueStore.instance.getBooleanOrDefault("grade_done", false)

            if (done.not()) {
                // skip if the review prompt was dismissed today
                val dismissTime = KeyValueStore.instance.getLongOrDefault("grade_review_dismiss_time", 0)
                // The days are compared as formatted strings. A dismiss time of 0 formats to a
                // long-past day, so the check passes when nothing was ever dismissed.
                if (DateFormatter.instance.formatDateDashed(dismissTime) !=
                    DateFormatter.instance.formatDateDashed(System.currentTimeMillis())) {
                    val showCommentDialog = KeyValueStore.instance.getBooleanOrDefault("grade_review_from_comment_action", true)
                    val showCommentView = KeyValueStore.instance.getBooleanOrDefault("grade_review_comment_done", false)
                    if (showCommentDialog && showCommentView) {
                        // show the rating dialog
                        if (gradeReviewDialog != null) return
                        gradeReviewDialog = RateDialogFragment()
                        gradeReviewDialog?.showInternal(childFragmentManager)
                    } else {
                        // Guide path: shown only when grade_view is false and show_guide_review is
                        // true.
                        if (KeyValueStore.instance.getBoolean("grade_view").not()
                            && KeyValueStore.instance.getBoolean("show_guide_review")) {
                            // show the review guide dialog
                            if (gradeReviewDialog != null) return
                            gradeReviewDialog = RateDialogFragment()
                            gradeReviewDialog?.showInternal(childFragmentManager)
                        } else {
                            // Clearing the reference lets a later call show a dialog again.
                            gradeReviewDialog = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Events for other news ids are dropped; CommentChangeHandler receives the reply id before the
     * comment id.
     */
    fun handleCommentChange(newsId: Long, commentId: Long, replyId: Long) {
        if (newsId == this.newsId) {
            lifecycleScope.launch(block = CommentChangeHandler(this, replyId, commentId))
        }
    }


    companion object {
        /**
         * The argument keys must match the ones initView reads, or the id falls back to -1 and the
         * activity is finished.
         */
        fun newInstance(newsObjType: Int, newsId: Long, showSoftKeyboard: Boolean): CommentListFragment {
            val args = Bundle()
            args.putLong("extra_key_news_id", newsId)
            args.putInt("extra_key_news_obj_type", newsObjType)
            args.putBoolean("extra_key_show_soft_keyboard", showSoftKeyboard)
            val fragment = CommentListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
