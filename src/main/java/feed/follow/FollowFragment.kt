/*
 * Shows the follow tab's news feed, backed by the activity-scoped NewsViewModel that loads
 * followed media and news pages. Each loaded page becomes a list with a notice row, ad rows, an
 * optional followed-media header and a footer. Event-bus events and empty-state actions ask for
 * reloads through requestRefresh. That call posts one collapsed message to FeedLoadHandler on the
 * main looper, which resets the adapter and loads the page again. Lifecycle callbacks switch ads
 * on and off and report stay time, while a second main-looper handler logs a show event once the
 * tab stays visible for a second.
 */
package feed.follow

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.adapter.ExposureTracker
import app.adapter.NewsFeedAdapter
import app.adapter.RecommendMediaAdapter
import app.base.BaseFragment
import app.callbacks2.FollowRefreshCallback
import app.databinding.FollowHeaderBinding
import app.databinding.FragmentFollowNewsBinding
import app.home.viewmodel.NewsViewModel
import app.image.transform.NoNetworkView
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.dp
import app.support.setLayoutAnimationType
import app.support.setOnSafeClickListener
import app.ui.decoration.SectionDecoration
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.MediaTaskOverEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.ModuleDurationTime
import com.telrenia.android.localnews.notice.NoticeManager
import com.tencent.mmkv.MMKV
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Objects

class FollowFragment : BaseFragment<FragmentFollowNewsBinding>() {
    companion object {
        /**
         * This is the top adapter position. Every scroll-to-top uses it, and it is the slot where
         * followMediaItem goes ahead of the news rows.
         */
        const val INITIAL_INDEX = 0
    }

    lateinit var adapter: NewsFeedAdapter

    // Page state NewsFragment keeps while its pager shows or hides this page.
    var isShowing = false
    var showTime = 0L
    /**
     * This is null until initView creates adapter, so outside callers can check it without
     * touching an uninitialized lateinit.
     */
    val newsAdapter: NewsFeedAdapter? get() = if (::adapter.isInitialized) adapter else null

    /**
     * Reports the same stay time onPause does, measured from resumeTime set in onResume.
     */
    fun onPageHidden() {
        if (reportStayDuration) reportStayDuration()
    }

    fun onTabPause() {
        // Pauses exposure counting without reporting any stay time.
        exposureTracker?.pause()
    }

    fun resetPage() {
        binding?.list?.scrollToPosition(0)
    }

    fun refresh() = requestRefresh()
    /**
     * Page number that initView and FeedLoadHandler pass to loadNewsList; it starts at 1.
     */
    var pageIndex = 1
    /**
     * showNewsList appends this after every other row, so the footer is always the last row.
     */
    private var footerItem = NewsModel.ExpandItem("follow_footer")
    // Empty state, discovery click and recommended-media clicks as FollowInflateListener binds them.
    var emptyBinding: FollowHeaderBinding? = null
    val onOpenDiscoveryListener = DiscoveryOpenListener(this)
    val recommendActionHandler = MediaItemActionHandler(this)
    /**
     * Created once in initView. It is paused on tab pause, its offset is reset on scroll-to-top,
     * and its title counts are reported by reportStayDuration.
     */
    var exposureTracker: ExposureTracker? = null
    /**
     * initView sets this so the first list shown plays the layout animation; showNewsList clears
     * it after the first use.
     */
    var scrollToTop = false
    // Set while a queued refresh is loading; FeedLoadHandler re-polls instead of starting another.
    var inForeground = false
    var loadingView: NoNetworkView? = null
    /**
     * When set, showNewsList puts it at the top of the list and initView pushes it to
     * followMediaLiveData instead of reloading.
     */
    var followMediaItem: NewsModel.FollowMediaItem? = null
    /**
     * Gets one entry per requestRefresh call; FeedLoadHandler empties it when it runs the reload.
     */
    val taskQueue = LinkedList<Int>()
    private var isResumed = false
    private var resumeTime = 0L
    private var reportStayDuration = true
    var noticeManager: NoticeManager<NewsModel>? = null
    // 列表数据分割
    private var mDecoration: SectionDecoration? = null

    /**
     * Message code for refresh requests; it must match the 0x01 that FeedLoadHandler checks.
     */
    private val msgFlag = 0x01
    /**
     * The callback runs on the main looper, so reloads touch the views on the main thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper(), feed.follow.FeedLoadHandler(this))

    // 关注Tab页面停留统计
    private var startTimeMs: Long = 0
    private val msgWhat = 1
    /**
     * Logs Home_Follow_Show only if the message sent by startDurationTracking is still pending
     * after 1 second; reportFollowingDuration removes it earlier on pause.
     */
    private val followMainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msgWhat) {
                Analytics.logEvent("Home_Follow_Show")
            }
        }
    }

    lateinit var launcher: ActivityResultLauncher<NewsDetailNavigator.NewsDetailInput>

    /**
     * Scoped to the activity, so fragments using the same owner share this NewsViewModel and its
     * LiveData.
     */
    private val viewModel: NewsViewModel by viewModels({ requireActivity() }, factoryProducer =
        { requireActivity().defaultViewModelProviderFactory })

    override fun createBinding(): FragmentFollowNewsBinding {
        return FragmentFollowNewsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        scrollToTop = true
        adapter = NewsFeedAdapter(requireContext(), FollowItemClickHandler(this), FollowImageLoader(this), from = "Home_follow")
        binding?.let { binding ->
            binding.list.itemAnimator = null
            // The notice helper finds its views only in rows whose itemId is "notice", the id
            // showNewsList gives HintNoticeItem.
            noticeManager = NoticeManager(this, adapter, "Home_follow", object : NoticeManager.ChildViewProvider<NewsModel> {
                override fun findChildView(viewHolder: NoticeManager.IViewHolder<NewsModel>): View? {
                    return viewHolder.itemView.findViewById(R.id.alert)
                }

                override fun findContainerView(viewHolder: NoticeManager.IViewHolder<NewsModel>): View? {
                    if (viewHolder.itemId == "notice") {
                        return viewHolder.itemView
                    }
                    return null
                }

                override fun isVisible(viewHolder: NoticeManager.IViewHolder<NewsModel>): Boolean {
                    return viewHolder.itemId == "notice"
                }
            })
            binding.list.adapter = adapter
            updateItemDecoration()
            // The tracker is created only when none exists yet.
            if (exposureTracker == null) {
                exposureTracker = ExposureTracker("followNews", getFollowViewModel()::getMediaByItemId, binding.actionTop)
                exposureTracker!!.start()
            }
            exposureTracker?.let { tracker ->
                binding.list.addOnScrollListener(tracker)
            }
        }
        // A followed-media row the fragment already holds is pushed straight to LiveData rather
        // than loading the following list again.
        if (followMediaItem != null) {
            getFollowViewModel().followMediaLiveData.value = followMediaItem
        } else {
            getFollowViewModel().loadFollowingMedia()
        }
        getFollowViewModel().loadNewsList(pageIndex)
        binding?.refreshLayout?.isRefreshing = true
        // The pair of news load and follow-media row, so an offline load (noNetWork) reaches the
        // observer and shows the no-network view.
        getFollowViewModel().followNewsWithMedia.observe(this, Observer(FollowDataObserver(this)))
        binding?.actionTop?.apply {
            visibility = View.GONE
            alpha = 0f
        }

        binding?.refreshLayout?.apply {
            isRefreshing = true
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            setOnRefreshListener(FollowRefreshCallback(this@FollowFragment))
        }

        binding?.run {
            actionTop.setOnSafeClickListener {
                Analytics.logEventWithParam("Back_Top_Click", "From", "NewsList")
                // totalDy is reset along with the jump, so the tracker's scroll offset is zero for
                // the top row.
                list.scrollToPosition(INITIAL_INDEX)
                exposureTracker?.totalDy = 0
            }
            emptyContent.setOnInflateListener(FollowInflateListener(this@FollowFragment))
            // Every media list stops the refresh spinner. The recommended list is filled only
            // after the empty-state stub is inflated and emptyBinding is set, and the cast expects
            // a RecommendMediaAdapter there.
            getFollowViewModel().mediaListLiveData.observe(this@FollowFragment) { mediaList ->
                binding?.refreshLayout?.isRefreshing = false
                emptyBinding?.run {
                    (recommendFollow.adapter as RecommendMediaAdapter).run {
                        newsMedias.clear()
                        newsMedias.addAll(mediaList)
                        notifyDataSetChanged()
                    }
                }
            }
            // Acts only when the empty state exists: it hides it, queues a refresh, and returns
            // the list and tracker to the top. The emitted value is not read.
            getFollowViewModel().scrollToTopLiveData.observe(this@FollowFragment) { needRefresh ->
                emptyBinding?.run {
                    root.visibility = View.GONE
                    requestRefresh()
                    binding?.list?.scrollToPosition(INITIAL_INDEX)
                    exposureTracker?.totalDy = 0
                }
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, LikeShareEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: LikeShareEvent ->
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                // Each bus event runs in the view lifecycle's scope; when no view exists, the
                // owner is null and the event is dropped.
                updateLikeShare(event)
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, AddCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: AddCommentEvent ->
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                updateAddComment(event)
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, AddReplyEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: AddReplyEvent ->
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launchWhenCreated {
                updateAddReply(event)
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, DelCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: DelCommentEvent ->
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                updateDelComment(event)
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, NoInterestedEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: NoInterestedEvent ->
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                updateNoInterested(event)
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: BlockMediaEvent ->
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                blockMediaUpdate(event)
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, MediaTaskOverEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, true
        ) { event: MediaTaskOverEvent ->
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                // Goes through requestRefresh, so several media-task events in a row still
                // collapse into one reload.
                requestRefresh()
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, BrowserModeChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: BrowserModeChangeEvent ->
            updateItemDecoration()
        }
    }

    override fun initData() {
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: NetworkChangeEvent ->
            if (ready) {
                // ready is cleared before the check, so only the first network event after it is
                // set can refresh, and only when the network is available.
                ready = false
                if (event.isAvailable) {
                    requestRefresh()
                }
            }
        }
        (EventBusHolder.instance.get() as EventBusCore?)?.observeEvent(
            this, FollowEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: FollowEvent ->
            Objects.toString(this@FollowFragment)
            Objects.toString(event)
            // Any follow event reloads the feed through the same collapsed refresh path.
            requestRefresh()
        }
    }

    /**
     *   显示新闻列表
     */
    fun showNewsList(newsList: List<NewsModel>) {
        val result: MutableList<NewsModel> = mutableListOf()
        val ctx = context
        // When notifications are off and the list is not empty, a notice row is put into a
        // copy of the incoming list at position 1. This happens before ads are counted.
        val news = ArrayList<NewsModel>(newsList)
        // A null context counts as notifications enabled, so no notice row is added; with a
        // one-item list the notice goes last.
        if ((if (ctx != null) !(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled() else false) && newsList.isNotEmpty()) {
            news.add(1, NewsModel.HintNoticeItem("notice"))
        }
        // result is still empty, so insertPos and the starting index are both 0.
        val insertPos = result.count()
        val tmpResult: MutableList<NewsModel> = mutableListOf()

        var index = insertPos
        news.forEach {
            if (index == 2) { // 首次能看到的位置放第一个广告
                tmpResult.add(NewsModel.AdItem("Follow_First"))
                index++
            }
            // index is the next slot in tmpResult. An ad goes in before the row that lands at 2,
            // then before each row landing at 2 + 5n. With 15 rows, ads sit at 2 (Follow_First), 7
            // (index becomes 8, 8/5 = 1, odd, large Follow_1), 12 (13/5 = 2, even, small Follow_2)
            // and 17 (large Follow_3). Ads only precede a row, so fewer than three rows get none.
            if (index > 2 && (index - 2) % 5 == 0) {
                index++
                if ((index / 5) % 2 != 0) {
                    tmpResult.add(NewsModel.AdItem("Follow_${index / 5}"))
                } else {
                    tmpResult.add(NewsModel.AdSmallItem("Follow_${index / 5}"))
                }
            }
            tmpResult.add(it)
            index++
        }
        result.addAll(insertPos, tmpResult)
        // Added last but at position 0, this shifts every ad and news row down by one.
        if (followMediaItem != null) result.add(INITIAL_INDEX, followMediaItem!!)
        result.add(footerItem)
        adapter.submitList(result)
        if (scrollToTop) {
            binding?.list?.let { setLayoutAnimationType(it, 0) }
            scrollToTop = false
        }
    }

    /**
     *   上报关注Tab页面停留时间
     */
    fun reportStayDuration() {
        // Measures from resumeTime, so onPause and onPageHidden both report the span since the
        // last onResume.
        Analytics.logDuration(resumeTime, System.currentTimeMillis(), "Following")
        exposureTracker?.reportTitleShowTimes("Following")
    }

    /**
     *   更新分割线
     */
    fun updateItemDecoration() {
        // Removing the old decoration first keeps each BrowserModeChangeEvent from stacking
        // another divider onto the list.
        mDecoration?.let { binding?.list?.removeItemDecoration(it) }
        // Any exception while reading falls back to 1, the same as the default for a missing key.
        val browserMode = try { MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1) } catch (e: Exception) { e.toString(); 1 }
        // Mode 1 gives a 1dp divider inset 16dp on each side; any other value gives a full-width
        // 6dp divider.
        val dividerHeight = if (browserMode == 1) 1.dp else 6.dp
        mDecoration =
            SectionDecoration(requireContext(), dividerHeight.toInt(), ContextCompat.getColor(requireContext(), R.color.c3))
        if (browserMode == 1) {
            mDecoration?.leftInset = 16f.dp.toInt()
            mDecoration?.rightInset = 16f.dp.toInt()
        }
        mDecoration?.callback = object : SectionDecoration.SectionCallback {
            override fun isExcluded(position: Int): Boolean {
                // A null row, or a true result from checkDrawDivider, marks the position as
                // excluded from the divider.
                val model: NewsModel? = adapter.currentList[position]
                return model?.checkDrawDivider() ?: true
            }
        }
        mDecoration?.let { binding?.list?.addItemDecoration(it) }
    }

    /**
     *   显示新闻加载
     */
    fun showNewsLoaded(newsList: List<NewsModel>) {
        // The loading and empty views are hidden before the rows are submitted, so a late result
        // replaces the empty state.
        loadingView?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        emptyBinding?.root?.visibility = View.GONE
        showNewsList(newsList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, since the Activity Result API requires registration before the
        // fragment is started; the result callback does nothing.
        launcher = registerForActivityResult(NewsDetailNavigator.NewsDetailContract()) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.runCallbacks()
    }

    override fun onPause() {
        super.onPause()
        if (reportStayDuration) {
            reportStayDuration()
            reportFollowingDuration()
        }
        isResumed = false
        // Ads stay disabled while paused; onResume turns them back on and asks the adapter to
        // rebind every row.
        adapter.adEnabled = false
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        adapter.adEnabled = true
        adapter.notifyDataSetChanged()
        startDurationTracking()
    }

    /**
     *   上报关注Tab页面停留时长
     */
    fun reportFollowingDuration() {
        // Dropping the pending message means a visit shorter than one second logs no
        // Home_Follow_Show.
        if (followMainHandler.hasMessages(msgWhat)) {
            followMainHandler.removeMessages(msgWhat)
        }
        // A startTimeMs of 0 means tracking is not running, and it is zeroed at the end so a
        // repeated call logs nothing. Resumed at 10,000 ms and paused at 10,800 ms gives 800 ms,
        // which is not logged.
        if (startTimeMs != 0L) {
            val durationMs = System.currentTimeMillis() - startTimeMs
            if (durationMs > 1000) {
                ModuleDurationTime.onEvent("Home_Following_Times", durationMs)
            }
        }
        startTimeMs = 0L
    }

    /**
     *   开启定时上报
     */
    fun startDurationTracking() {
        // The check keeps a quick second resume from queueing a duplicate show event.
        if (!followMainHandler.hasMessages(msgWhat)) {
            // 1 秒后执行
            followMainHandler.sendEmptyMessageDelayed(msgWhat, 1000)
        }
        startTimeMs = System.currentTimeMillis()
    }

    /**
     *   请求刷新
     */
    fun requestRefresh() {
        // Each call removes any pending refresh message before posting one, so three calls before
        // the main thread runs lead to a single reload.
        taskQueue.offer(1)
        handler.removeMessages(msgFlag)
        handler.sendEmptyMessage(msgFlag)
    }

    /**
     *   获取关注的视图模型
     */
    fun getFollowViewModel(): NewsViewModel {
        return viewModel
    }

    /**
     * 加载刷新处理
     */
    class FeedLoadHandler constructor(fragment: FollowFragment) : Handler.Callback {

        /**
         * Held weakly so a pending message does not keep a destroyed fragment alive; lazy creates
         * the reference on first use.
         */
        private val fragmentRef by lazy {
            WeakReference(fragment)
        }

        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 0x01) {
                // Nothing happens once the fragment is gone or its binding is null, and the queued
                // entries then stay in taskQueue.
                fragmentRef.get()?.run {
                    binding?.also { bind ->
                        taskQueue.clear()
                        // The adapter is reset with the list before the page is requested, and the
                        // back-to-top button is hidden because the list starts over.
                        adapter.refresh(bind.list)
                        viewModel.loadNewsList(pageIndex)
                        bind.actionTop.visibility = View.GONE
                    }
                }
            }
            // Every message is reported as handled, including ones with other codes.
            return true
        }
    }
}
