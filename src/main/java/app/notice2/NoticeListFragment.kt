/*
 * Shows a paged list of notices in a RecyclerView and routes item taps to reply, comment, detail
 * or notification-settings screens, or to a more-actions dialog. initView builds the adapter, the
 * divider decoration and the scroll tracker, then starts the first load. initData subscribes to
 * the LiveData streams of NoticeViewModel, which feed the adapter, a loading dialog and toast
 * messages. Every load in this class goes through loadNotices, and a full refresh resets the view
 * model's paging fields before the IO coroutine runs. While system notifications are off, a
 * RecommendNewsNotice banner is put at the top of each delivered list, and onResume strips it once
 * they are back on.
 */
package app.notice2

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.adapter.ExposureTracker
import app.adapter.NoticeAdapter
import app.base.BaseFragment
import app.databinding.IncludedEmptyBinding
import app.databinding.NoticeListBinding
import evranix.EventBusCore
import evranix.EventBusProvider
import app.home.viewmodel.NoticeViewModel
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.CoroutineErrorHandler
import app.support.dpToPx
import app.support.isRapidTap
import app.support.setOnSafeClickListener
import app.support.showMessageResource
import app.ui.decoration.SectionDecoration
import ui.dialog.LoadingDialog
import ui.dialog.NoticeMoreDialog
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.home.viewmodel.getNotice

class NoticeListFragment : BaseFragment<NoticeListBinding>() {
    var noticeAdapter: NoticeAdapter? = null
    private var scrollListener: ExposureTracker? = null
    /**
     * Read from the "KEY_IS_CONTENT" argument in initView; it picks the empty-state icon and is
     * passed to getNotice on each load.
     */
    private var noticeType: Int = 0
    val noticePager = NoticeViewModel()
    /**
     * Inflates the empty view only on first access and caches the result, so repeated
     * updateEmptyState calls reuse one view. The icon is chosen from noticeType at that moment: 1
     * gives no_posts, any other value gives no_noticie.
     */
    private val emptyBinding by lazy {
        binding?.empty?.inflate()?.run {
            IncludedEmptyBinding.bind(this).also { binding ->
                binding.emptyIcon.setImageResource(
                    if (noticeType == 1) {
                        R.drawable.no_posts
                    } else {
                        R.drawable.no_noticie
                    }
                )
            }
        }
    }
    private val noticeViewModelLazy by lazy {
        LoadingDialog()
    }
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * When the replies screen returns RESULT_OK, the list is fully reloaded and the host activity
     * is marked RESULT_OK too, so its own caller sees that something changed.
     */
    private val repliesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (it.resultCode == Activity.RESULT_OK){
            loadNotices(true)
            activity?.setResult(Activity.RESULT_OK,Intent().apply {
            })
        }
    }

    private val commentsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if (it.resultCode == Activity.RESULT_OK){
            loadNotices(true)
            activity?.setResult(Activity.RESULT_OK,Intent().apply {
            })
        }
    }

    /**
     * The result is ignored. The banner is dropped in onResume, and the flag set before launch
     * lets a user refresh follow.
     */
    private var settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
    }

    override fun createBinding(): NoticeListBinding = NoticeListBinding.inflate(layoutInflater)

    override fun initView() {
        // With no context there is nothing to build the adapter or read colours from, so the view
        // stays unset.
        if (context == null) {
            return
        }
        noticeType = arguments?.getInt("KEY_IS_CONTENT", 0) ?: 0
        activity?.let {
            // The click callback branches on the adapter's click type. For NOTICE, objType New
            // opens the replies screen, type 4 opens the comment list, and everything else goes to
            // noticePager.onNoticeClick.
            noticeAdapter = NoticeAdapter(it) { _: View, notice: Notice?, clickType: NoticeAdapter.NoticeType ->
                when (clickType) {
                    NoticeAdapter.NoticeType.NOTICE->{
                        notice?.let { item ->
                            if (item.objType ==ObjTypeEnum.New.type){
                                repliesLauncher.launch(RepliesListActivity.intent(it, item.objType,item.newsId,item.commentId,1))
                            }else {
                                if (item.type == 4){
                                    commentsLauncher.launch(CommentListActivity.createIntent(it, item.objType, item.newsId, false, false))
                                }else{
                                    noticePager.onNoticeClick(item.objType, item.newsId)
                                }
                            }
                        }
                    }
                    NoticeAdapter.NoticeType.NEWS->{
                        notice?.let { item ->
                            noticePager.onNoticeClick(item.objType, item.newsId)
                        }
                    }
                    NoticeAdapter.NoticeType.MORE->{
                        notice?.let { item ->
                            NoticeMoreDialog(item, CommentNoticeReplyAction(this@NoticeListFragment, item),
                                CommentNoticeReadAction(this@NoticeListFragment, item)).showDialog(it.supportFragmentManager)
                        }
                    }
                    NoticeAdapter.NoticeType.RECOMMEND_NEWS_NOTICE->{
                        activity?.let { context ->
                            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            // From API 26 (O) the settings screen takes the package through
                            // EXTRA_APP_PACKAGE. Older releases are given the "app_package" and
                            // "app_uid" extras instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            } else {
                                intent.putExtra("app_package", context.packageName)
                                intent.putExtra("app_uid", context.applicationInfo.uid)
                            }
                            // Set before leaving for settings, so the app knows to refresh the
                            // user once the person returns.
                            LocalNewsApp.needsRefreshUser = true
                            settingsLauncher.launch(intent)
                        }
                    }
                }
            }
            binding?.run {
                swipeRefresh.setColorSchemeColors(ContextCompat.getColor(it, R.color.c5))
                swipeRefresh.setOnRefreshListener {
                    loadNotices(true)
                }
                list.run {
                    addItemDecoration(
                        SectionDecoration(
                            requireContext(), dpToPx(1).toInt(),
                            ContextCompat.getColor(requireContext(),R.color.c3)
                        ).apply {
                        dividerColor = ContextCompat.getColor(requireContext(),R.color.c1)
                        callback = object : SectionDecoration.SectionCallback {
                            // false for the first divider item and the item right after it
                            override fun isExcluded(position: Int): Boolean {
                                val dividerIndex = noticeAdapter?.notices?.indexOfFirst {
                                    it is NoticeModel.NoticeDividerItem
                                } ?: -1
                                // Worked example: with a divider at index 3, positions 3 and 4
                                // return false and the rest return true. With no divider,
                                // dividerIndex is -1, so only position 0 returns false.
                                return dividerIndex != position && dividerIndex + 1 != position
                            }
                        }
                    })
                    // Without an item animator, each setNotices call redraws rows directly instead
                    // of animating the changes.
                    itemAnimator = null
                    adapter = noticeAdapter
                    // The tracker is created only once, so a rebuilt view does not start a second
                    // one, but it is attached to the list on every initView.
                    if (scrollListener == null) {
                        scrollListener = ExposureTracker("notice", {
                            // Load-more requests that arrive in quick succession are dropped by
                            // the isRapidTap check, and a paged load only fetches while the view
                            // model still has firstPage set.
                            if (isRapidTap().not()){
                                loadNotices(false)
                            }
                        }, null)
                        scrollListener?.start()
                    }
                    scrollListener?.let { addOnScrollListener(it) }
                }
            }
            // The first load is always a full refresh, which resets paging and shows the refresh
            // spinner.
            loadNotices(true)
        }
    }

    override fun initData() {
        binding?.run {
            tvUpdate.setOnSafeClickListener {
                loadNotices(true)
            }
        }
        // Each emission stops the spinner and clears lastLoadResult, which loadNotices set to
        // true. The adapter gets a copy of the list, so inserting the banner at index 0 leaves the
        // view model's list unchanged.
        noticePager.noticesLiveData.observe(this) {
            binding?.run {
                swipeRefresh.isRefreshing = false
            }
            scrollListener?.lastLoadResult = false
            val list = it.toMutableList()
            // The `!!` holds because the null check on the left short-circuits first.
            if (null != context && !(context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()) {
                list.add(0, NoticeModel.RecommendNewsNotice(""))
            }
            noticeAdapter?.setNotices(list)
            updateEmptyState()
        }
        noticePager.newsLiveData.observe(this) {
            if (it == null) {
                showMessageResource(R.string.App_Content_loadingfailed)
            } else {
                activity?.let { activity ->
                    if (it.objType ==ObjTypeEnum.Video.type){
                        VideoDetailActivity.start(requireActivity(), it.newsId,"Notify")
                    }else{
                        NewsDetailNavigator.launchDetail(
                            activity,
                            it.id,
                            it.newsId,
                            null,
                            null,
                            "NoticeList"
                        )
                    }
                }
            }
        }
        // noticeViewModelLazy is a LoadingDialog. true shows it if it is not already showing, and
        // any other value dismisses it if it is showing, so repeated values never stack dialogs.
        noticePager.followState.observe(this) {
            when(it){
                true ->{
                    if (noticeViewModelLazy.isDialogShowing().not()) {
                        activity?.let { activity ->
                            noticeViewModelLazy.showDialog(activity.supportFragmentManager)
                        }
                    }
                }
                else ->{
                    if (noticeViewModelLazy.isDialogShowing()){
                        noticeViewModelLazy.dismiss()
                    }
                }
            }
        }
        noticePager.reactionState.observe(this) {
            if (it.second) {
                showMessageResource(R.string.App_Common_Action_Success)
                // The pair carries the deleted notice's id.
                lifecycleScope.launch { removeNoticeCoroutine(this@NoticeListFragment, it) }
            } else {
                showMessageResource(R.string.App_Common_Action_Fail)
            }
        }
        // On success the adapter is emptied without a reload, and the empty state is recomputed
        // right away.
        noticePager.loadingState.observe(this) {
            if (it) {
                showMessageResource(R.string.App_Common_Action_Success)
                noticeAdapter?.setNotices(emptyList())
                updateEmptyState()
            } else {
                showMessageResource(R.string.App_Common_Action_Fail)
            }
        }
        noticePager.commentCountState.observe(this) {
            if (it.first) {
                showMessageResource(R.string.App_Common_Action_Success)
                // A mute or unmute: the matching notices flip isOpenNotify.
                lifecycleScope.launch { updateNoticeCoroutine(this@NoticeListFragment, it) }
            } else {
                showMessageResource(R.string.App_Common_Action_Fail)
            }
        }
        val eventBus = EventBusProvider.get()
        // Each RefreshUserEvent starts a full reload. Delivery is tied to this fragment's
        // lifecycle from CREATED onward and runs on the main dispatcher, immediately when already
        // on it.
        eventBus?.observeEvent(
            this,
            RefreshUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: RefreshUserEvent ->
            loadNotices(true)
        }
    }

    /**
     * The list counts as empty when the adapter has no items, or when its only item is the
     * notifications banner. In the second case the empty view and the list are both visible, so
     * the banner stays on screen above the empty message. A null binding skips the update.
     */
    fun updateEmptyState() {
        val viewBinding = binding ?: return
        var isEmpty = false
        if (noticeAdapter?.itemCount == 0) {
            isEmpty = true
        } else if (noticeAdapter?.itemCount == 1) {
            isEmpty =  noticeAdapter?.notices?.toMutableList()?.first() is NoticeModel.RecommendNewsNotice
        }

        if (isEmpty){
            emptyBinding?.root?.setVisibility(View.VISIBLE)
            viewBinding.list.setVisibility(if (noticeAdapter?.itemCount == 0){ View.GONE } else  { View.VISIBLE })
        }else{
            emptyBinding?.root?.setVisibility(View.GONE)
            viewBinding.list.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Strips divider items from the edges, working on the caller's list in place. Examples:
     * [banner, divider] becomes [banner], and [divider, A, B, divider] becomes [A, B].
     */
    fun removeEdgeDividers(notices: MutableList<NoticeModel>) {
        if (notices.isEmpty()) {
            return
        } else if(notices.size == 2 && notices.first() is NoticeModel.RecommendNewsNotice && notices[1] is NoticeModel.NoticeDividerItem){
            notices.removeAt(1)
        }
        if (notices.first() is NoticeModel.NoticeDividerItem) {
            notices.removeFirst()
        }
        if (notices.last() is NoticeModel.NoticeDividerItem) {
            notices.removeLast()
        }
    }

    /**
     * needClear marks a user-triggered refresh. It hides tvUpdate and shows the spinner, in
     * addition to resetting paging.
     */
    fun loadNotices(needClear: Boolean) {
        if (needClear) {
            binding?.run {
                tvUpdate.setVisibility(View.GONE)
                swipeRefresh.isRefreshing = true
            }
        }
        // Marks a load as in flight for the scroll tracker. The noticesLiveData observer sets it
        // back to false when results arrive.
        scrollListener?.lastLoadResult = true
        val viewModel = noticePager
        val type = noticeType
        // A full refresh starts paging over
        if (needClear) {
            // Resetting noticeId to 0, clearing the accumulated list and setting firstPage makes
            // getNotice start again from the first page.
            viewModel.noticeId = 0L
            viewModel.noticeList.clear()
            viewModel.firstPage = true
        }
        // The fetch runs on Dispatchers.IO in the view model's scope, with CoroutineErrorHandler
        // catching failures, so the load is not cancelled with this fragment's view.
        if (viewModel.firstPage) {
            viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
                viewModel.getNotice(type)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.analyticsInstance.logEvent("Home_Notice_Content_Show")
        val context = context
        // 是否通知打开
        val isNotificationEnabled = context?.let {
            (it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        } ?: true
        if (isNotificationEnabled && isAdded) {
            // 请更新页面，去掉开启通知
            if (noticeAdapter?.itemCount ?: 0 > 0) {
                noticeAdapter?.run {
                    // Keeps every item except RecommendNewsNotice. For example, a five-item list
                    // with the banner becomes four items, and setNotices runs only because the
                    // sizes differ, so a list without a banner is not reset.
                    val list = notices.toMutableList().filter {
                        it is NoticeModel.RecommendNewsNotice == false
                    }
                    if (notices.size != list.size) {
                        setNotices(list)
                    }
                }
            }
        }
    }
}
