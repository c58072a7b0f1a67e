/*
 * Shows the local headline news feed, loading city news through the activity-scoped NewsViewModel
 * and showing either the list or a change-location prompt when the result is empty. Reloads
 * triggered by network recovery, unblock events or refresh() go through requestScrollToTop, which
 * queues a token and posts message 1; MessageHandler turns all pending tokens into one
 * loadCityNews call. Swipe-to-refresh calls loadCityNews directly. Each result may get a
 * notification hint and then has ad items interleaved by insertAdItems before it replaces the
 * adapter's list. onResume and onPause bracket page-duration reporting through resumeTime and
 * needsReport, and event-bus observers registered in initData keep the list in step with likes,
 * comments, dislikes, blocks and browser-mode changes.
 */
package news.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.adapter.ExposureTracker
import app.adapter.NewsFeedAdapter
import app.base.BaseFragment
import ui.dialog.LoadingDialog
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.home.viewmodel.NewsViewModel
import app.image.transform.LocalEmptyView
import app.image.transform.NoNetworkView
import app.support.Analytics
import app.support.dpToPx
import app.support.isRefreshViewVisible
import app.support.setOnSafeClickListener
import app.ui.decoration.SectionDecoration
import com.localnews.android.telrenia.kr.R
import com.localnews.android.telrenia.kr.databinding.FragmentComicsNewsBinding
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.UnBlockMediaEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.notice.NoticeManager
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList

class HeadlineNewsFragment : BaseFragment<FragmentComicsNewsBinding>() {

    lateinit var adapter: NewsFeedAdapter

    // Page state NewsFragment keeps while its pager shows or hides this page.
    var isShowing = false
    var showTime = 0L
    /**
     * Returns null until initView has assigned adapter, so outside callers can ask for it before
     * the view exists without hitting an uninitialized lateinit.
     */
    val newsAdapter: NewsFeedAdapter? get() = if (::adapter.isInitialized) adapter else null

    fun onPageHidden() {
        // needsReport is false until the first onResume, so hiding the page before it has ever
        // resumed reports nothing.
        if (needsReport) reportExposure()
    }

    fun onTabPause() {
        exposureTracker?.pause()
    }

    fun resetPage() {
        binding?.list?.scrollToPosition(0)
    }

    fun refresh() = requestScrollToTop()

    private var itemDecoration: SectionDecoration? = null
    var isActive = false

    var emptyView: NoNetworkView? = null
    var locationView: LocalEmptyView? = null

    private var needsReport: Boolean = false
    private var resumeTime: Long = 0

    val viewModel by activityViewModels<NewsViewModel>()

    var exposureTracker: ExposureTracker? = null
    private var startTime: Long = 0

    /**
     * Tokens offered by requestScrollToTop; MessageHandler drains the whole queue, so any number
     * of tokens pending when message 1 runs yield a single load.
     */
    val refreshQueue = LinkedList<Int>()
    val mainHandler =
        Handler(Looper.getMainLooper(), MessageHandler(this@HeadlineNewsFragment))
    private val MSG_TRACK = 1

    /**
     * Holds the MSG_TRACK message that startReadTimer schedules and stopReadTimer cancels.
     */
    private val trackHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_TRACK -> {
                }
            }
        }
    }

    var noticeManager: NoticeManager<NewsModel>? = null

    private val loadingDialog: LoadingDialog by lazy { LoadingDialog() }


    /**
     * Builds the callback for mainHandler; only message 1 is acted on.
     */
    private object MessageHandler {
        operator fun invoke(fragment: HeadlineNewsFragment): Handler.Callback {
            return Handler.Callback { msg ->
                when (msg.what) {
                    1 -> {
                        // Collapse all queued refresh requests into a single load
                        if (fragment.refreshQueue.poll() != null) {
                            fragment.refreshQueue.clear()
                            fragment.viewModel.loadCityNews(DEFAULT_OFFSET)
                        }
                    }
                }
                // Returning false leaves the message unhandled, so the Handler's own handleMessage
                // still runs after this callback.
                false
            }
        }
    }

    override fun createBinding(): FragmentComicsNewsBinding {
        return FragmentComicsNewsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The same adapter instance is handed to the RecyclerView and to NoticeManager, so both
        // work on one list.
        adapter =
            NewsFeedAdapter(requireContext(), ItemClickHandler(this), ImageLoadHandler(this), from = "Home_headline")

        binding?.apply {
            list.apply {
                itemAnimator = null
                adapter = this@HeadlineNewsFragment.adapter
                noticeManager = NoticeManager(
                    this@HeadlineNewsFragment,
                    this@HeadlineNewsFragment.adapter,
                    "Home_HeadLine",
                    UpdateActionLambda(this@HeadlineNewsFragment)
                )

                updateItemDecoration()
            }

            // Created only when none exists yet, so its counters survive a rebuilt view; the
            // scroll listener is attached to whichever list the current binding holds.
            if (exposureTracker == null) {
                exposureTracker =
                    ExposureTracker("headLinesNews", SelectFirstTabLambda(this@HeadlineNewsFragment), actionTop)
                exposureTracker?.resetState()
            }
            exposureTracker?.also { list.addOnScrollListener(it) }
        }

        // First load starts with the spinner on; the observer below turns it off when a result
        // arrives.
        viewModel.loadCityNews(DEFAULT_OFFSET)
        binding?.apply {
            swipeRefresh.isRefreshing = true
        }

        // A null result or an empty news list shows the location prompt instead of the feed;
        // RefreshEndEvent is posted in both cases.
        viewModel.localNewsLiveData.observe(this) { newsList ->
            binding?.swipeRefresh?.isRefreshing = false
            if (newsList?.news.isNullOrEmpty()) {
                showLocationView()
            } else {
                // isNullOrEmpty being false lets newsList.news be used as non-null here.
                showNewsList(newsList.news)
            }
            postRefreshEndEvent()
        }

        binding?.actionTop?.apply {
            isGone = true
            alpha = 0f
        }
        binding?.swipeRefresh?.apply {
            isRefreshing = true

            setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.c5)
            )
            // Swipe refresh reloads directly, bypassing refreshQueue and mainHandler.
            setOnRefreshListener {
                viewModel.loadCityNews(DEFAULT_OFFSET)
            }
        }
    }

    override fun initData() {
        EventBusHolder.getBus()?.observe(
            this, NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: NetworkChangeEvent ->
            if (ready) {
                ready = false
                if (event.isAvailable) {
                    requestScrollToTop()
                }
            }
        }

        binding?.apply {
            actionTop.setOnSafeClickListener {
                Analytics.logEvent("Back_Top_Click", "From", "NewsList")
                list.scrollToPosition(0)
                // Resets the tracker's accumulated scroll distance to match the jump to the top.
                exposureTracker?.totalDy = 0
            }
        }

        EventBusHolder.getBus()?.observe(
            this, LikeShareEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: LikeShareEvent ->
            lifecycleScope.launch {
                ComicsLikeShareUpdate(this@HeadlineNewsFragment, event).update()
            }
        }

        EventBusHolder.getBus()?.observe(
            this, AddCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: AddCommentEvent ->
            lifecycleScope.launch {
                CommentCountCoroutine(this@HeadlineNewsFragment, event).invokeSuspend()
            }
        }

        EventBusHolder.getBus()?.observe(
            this, DelCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: DelCommentEvent ->
            lifecycleScope.launch {
                // A deleted comment can change any card, so every item is rebound.
                adapter.notifyDataSetChanged()
            }
        }

        EventBusHolder.getBus()?.observe(
            this, NoInterestedEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: NoInterestedEvent ->
            lifecycleScope.launch {
                noInterestFilterCoroutine(event)
            }
        }

        EventBusHolder.getBus()?.observe(
            this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: BlockMediaEvent ->
            lifecycleScope.launch {
                ComicsBlockMediaFilter(this@HeadlineNewsFragment, event)()
            }
        }

        EventBusHolder.getBus()?.observe(
            this, UnBlockMediaEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: UnBlockMediaEvent ->
            if (adapter.currentList.isEmpty()) {
                requestScrollToTop()
            }
        }

        EventBusHolder.getBus()?.observe(
            this, BrowserModeChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: BrowserModeChangeEvent ->
            updateItemDecoration()
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    private fun updateItemDecoration() {
        // The old decoration is removed first so repeated calls do not stack dividers.
        itemDecoration?.let { decoration ->
            binding?.list?.removeItemDecoration(decoration)
        }
        var mode = 1
        try {
            // If reading the stored mode throws, mode stays 1.
            mode = MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
        } catch (e: Exception) {
            e.toString()
        }
        // Mode 1 gives 1dp here with 16dp left and right insets; any other mode gives 6dp and no
        // side insets.
        val insetPx = (if (mode == 1) 1.dpToPx() else 6.dpToPx()).toInt()
        itemDecoration = SectionDecoration(requireContext(), insetPx,
            ContextCompat.getColor(requireContext(), R.color.c3)
        ).apply {
            if (mode == 1) {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            }

            callback = object : SectionDecoration.SectionCallback {
                override fun isExcluded(position: Int): Boolean {
                    // A null item at the position counts as excluded; otherwise the item's
                    // checkDrawDivider result decides.
                    return this@HeadlineNewsFragment.adapter.currentList[position]?.checkDrawDivider() ?: true
                }
            }
        }.also {
            binding?.list?.addItemDecoration(it)
        }
    }

    fun showLocationView() {
        emptyView?.isGone = true
        // The prompt view is created and attached to the root only once; later calls just make it
        // visible again.
        if (locationView != null) {
            locationView?.isGone = false
        } else {
            locationView = LocalEmptyView(requireContext())
            locationView?.attachTo(binding?.root)
            locationView?.showChangeLocation {
                LocationActivity.start(requireActivity(), 1)
            }
        }

        binding?.list?.isGone = true
    }

    override fun onPause() {
        super.onPause()
        // Reports the time since resumeTime before ads are disabled and the read timer stopped.
        if (needsReport) {
            reportExposure()
        }
        isActive = false
        adapter.adEnabled = false
        stopReadTimer()
    }

    override fun onResume() {
        super.onResume()
        // reportExposure measures page duration from this timestamp.
        resumeTime = System.currentTimeMillis()
        needsReport = true

        adapter.adEnabled = true
        // Rebinds every item so the ad-enabled flag takes effect on cards already shown.
        adapter.notifyDataSetChanged()
        startReadTimer()
    }

    /**
     * Copies moreList into insertList at offset with ads interleaved, counting positions from
     * offset.
     */
    fun insertAdItems(
        insertList: MutableList<NewsModel>,
        moreList: List<NewsModel>,
        offset: Int
    ) {
        val start = offset
        var nextPos = start
        // adPos is 2 when insertList starts with a HintHeadItem and 3 otherwise; from showNewsList
        // insertList is empty, so it is 3.
        val adPos = 4 - if (insertList.getOrNull(0) is NewsModel.HintHeadItem) 2 else 1

        val appendList = mutableListOf<NewsModel>()
        for (item in moreList) {
            // With offset 0 and adPos 3, three news items come first, then the HeadLine_First ad
            // at position 3.
            if (nextPos == adPos) {
                appendList.add(NewsModel.AdItem("HeadLine_First"))
                ++nextPos
            }
            if (nextPos > adPos) {
                // After the first ad, another ad lands every fifth position: at nextPos 8, (8 - 3)
                // % 5 == 0, so an ad takes slot 8 and four news items sit between ads.
                val remainder = (nextPos - adPos) % 5
                if (remainder == 0) {
                    // nextPos is incremented before dividing: at 8, count = 9 / 5 = 1 (odd, large
                    // AdItem); at 13, count = 14 / 5 = 2 (even, AdSmallItem); at 18, count = 3
                    // (large again).
                    val count = ++nextPos / 5
                    if (count % 2 != 0) {
                        appendList.add(NewsModel.AdItem("HeadLine_followup_$count"))
                    } else {
                        appendList.add(NewsModel.AdSmallItem("HeadLine_followup_$count"))
                    }
                }
            }
            appendList.add(item)
            ++nextPos
        }

        // start must not exceed insertList.size, or addAll throws.
        insertList.addAll(start, appendList)
    }

    fun reportExposure() {
        Analytics.reportPageDuration(resumeTime, System.currentTimeMillis(), "Headline")
        exposureTracker?.reportTitleShowTimes("Headline")
    }

    fun isRefreshing(): Boolean {
        // Checks the refresh view's visibility rather than the swipeRefresh isRefreshing flag.
        return binding?.swipeRefresh?.isRefreshViewVisible() == true
    }

    fun showNewsList(dataList: List<NewsModel>) {
        emptyView?.isGone = true
        binding?.list?.isGone = false
        locationView?.isGone = true

        // A fresh list is built on each result, so the submitted list replaces the feed rather
        // than extending the adapter's current one.
        val oldList = arrayListOf<NewsModel>().toMutableList()
        var shownList = dataList

        // Prompt to enable notifications when they are turned off
        context?.also {
            val notificationManager =
                it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The hint goes at index 1, which is only valid when dataList has at least one item;
            // it counts as a feed position, so ad slots shift by one.
            if (!notificationManager.areNotificationsEnabled() && dataList.isNotEmpty()) {
                shownList = dataList.toMutableList().apply { add(1, NewsModel.HintNoticeItem("notice")) }
            }
        }

        insertAdItems(oldList, shownList, oldList.size)

        adapter.submitList(oldList)
    }

    private fun stopReadTimer() {
        // Cancels the pending MSG_TRACK message and zeroes startTime.
        if (trackHandler.hasMessages(MSG_TRACK)) {
            trackHandler.removeMessages(MSG_TRACK)
        }
        if (startTime != 0L) {
            val endTime = System.currentTimeMillis()
        }
        startTime = 0
    }

    private fun startReadTimer() {
        // The hasMessages guard keeps at most one MSG_TRACK pending, one second after resume.
        if (!trackHandler.hasMessages(MSG_TRACK)) {
            val delaySeconds = 1 * 1000L
            trackHandler.sendEmptyMessageDelayed(MSG_TRACK, delaySeconds)
        }
        startTime = System.currentTimeMillis()
    }

    fun requestScrollToTop() {
        refreshQueue.offer(1)

        // Removing before sending leaves at most one message 1 in the queue, while refreshQueue
        // still records that a reload is due.
        mainHandler.removeMessages(1)
        mainHandler.sendEmptyMessage(1)
    }

    fun postRefreshEndEvent() {
        // Posted after every result, whether the list or the location prompt was shown.
        val event = RefreshEndEvent()
        EventBusHolder.getBus()?.post(false, RefreshEndEvent::class.java.name, event)
    }
}
