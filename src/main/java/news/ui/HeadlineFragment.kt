/*
 * Shows the headline news feed as a RecyclerView inside a swipe-refresh layout. initView builds
 * the adapter, notice manager and exposure tracker, starts the first page load and observes the
 * view model's headline LiveData. initData subscribes to event-bus events that change rows in the
 * adapter's current list. showList adds an optional notification hint and ad rows through
 * insertAds before submitting. onResume and onPause open and close the stay-time and show-duration
 * windows, and requestRefresh sends refresh work through refreshHandler.
 */
package news.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.adapter.ExposureTracker
import app.adapter.NewsFeedAdapter
import app.base.BaseFragment
import app.base.LiveDataObserver
import app.databinding.HeadlineBinding
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.home.viewmodel.NewsViewModel
import app.image.transform.LocalEmptyView
import app.image.transform.NoNetworkView
import app.callbacks2.RefreshCallback
import app.support.Analytics
import app.support.dpToPx
import app.support.isRefreshViewVisible
import app.support.setOnSafeClickListener
import app.ui.decoration.SectionDecoration
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.ModuleDurationTime
import com.telrenia.android.localnews.notice.NoticeManager
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedList

class HeadlineFragment : BaseFragment<HeadlineBinding>() {

    companion object {
        private val DEFAULT_INDEX = 0

        /**
         * Posts a new RefreshEndEvent under its class name; when the holder's get() returns null,
         * nothing is posted.
         */
        fun postRefreshEndEvent(fragment: HeadlineFragment) {
            val event: RefreshEndEvent = RefreshEndEvent()
            EventBusHolder.instance.get()?.post(false, RefreshEndEvent::class.java.name, event)
        }
    }

    /**
     * Set to true by onResume and not cleared elsewhere, so after the first resume both onPause
     * and onPageHidden report stay time.
     */
    private var shouldReportStay = false
    /**
     * Start of the stay window that reportStayTime sends, taken again on each onResume.
     */
    private var resumeTimeMillis: Long = 0L

    lateinit var adapter: NewsFeedAdapter

    // Page state NewsFragment keeps while its pager shows or hides this page.
    var isShowing = false
    var showTime = 0L
    /**
     * Returns null until initView assigns adapter, so callers can read it without the lateinit
     * access exception.
     */
    val newsAdapter: NewsFeedAdapter? get() = if (::adapter.isInitialized) adapter else null

    fun onPageHidden() {
        if (shouldReportStay) reportStayTime()
    }

    fun onTabPause() {
        exposureTracker?.pause()
    }

    fun resetPage() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    fun refresh() = requestRefresh()

    /**
     * Page number passed to loadHeadLinesNews in initView; starts at 1.
     */
    var page: Int = 1

    val viewModel: NewsViewModel by activityViewModels()

    private var itemDecoration: SectionDecoration? = null

    var emptyView: NoNetworkView? = null
    var wirelessSettingsOpened = false
    var errorView: LocalEmptyView? = null

    /**
     * requestRefresh offers one entry per call, even when its handler message replaces an earlier
     * pending one.
     */
    val pendingRefreshQueue = LinkedList<Int>()

    var noticeManager: NoticeManager<NewsModel>? = null

    var exposureTracker: ExposureTracker? = null
    var isExposed = false

    /**
     * Zero means no show-duration window is open; startTimer sets it and reportDuration clears it.
     */
    private var latestShowStartMillis = 0L

    private val SHOW_MESSAGE_WHAT = 1
    /**
     * Logs LatestNews_Show only when the delayed message from startTimer arrives, which needs the
     * page to stay resumed for the 1000 ms delay, because reportDuration removes the message on
     * pause.
     */
    private val showHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SHOW_MESSAGE_WHAT) {
                Analytics.analyticsInstance.logEvent("LatestNews_Show")
            }
        }
    }

    /**
     * Limits loadForyouPopup to one call per resume; onPause clears it.
     */
    private var hasRequestedInitialLoad = false

    val refreshHandler = Handler(
        Looper.getMainLooper(),
        SwitchHandlerCallback(this, 0),
    )

    override fun createBinding(): HeadlineBinding {
        return HeadlineBinding.inflate(layoutInflater)
    }

    override fun initView() {
        adapter = NewsFeedAdapter(
            requireContext(),
            ListItemClickHandler(this),
            HeadlineImageLoadHandler(this),
            from = "Home_headline"
        )
        binding?.apply {
            // With no item animator, list submissions and the notifyDataSetChanged in onResume
            // redraw rows without change animations.
            recyclerView.itemAnimator = null
            recyclerView.adapter = adapter
            noticeManager = NoticeManager(
                this@HeadlineFragment,
                adapter,
                "Home_HeadLine",
                NewsRefreshAction(this@HeadlineFragment)
            )
            updateItemDecoration()
            // The tracker is created and started only while the field is null, so a repeated
            // initView reuses it, while the scroll listener is added to the current RecyclerView
            // each time.
            if (exposureTracker == null) {
                exposureTracker = ExposureTracker(
                    "headLinesNews",
                    ExposureCallback(this@HeadlineFragment),
                    actionTop
                )
                exposureTracker!!.start()
            }
            exposureTracker?.let {
                recyclerView.addOnScrollListener(it)
            }
        }

        // The first page load starts before the observer is attached, and the spinner is shown
        // until the data handler runs.
        viewModel.loadHeadLinesNews(this.page)
        binding?.swipeRefresh?.isRefreshing = true
        viewModel.headlinesLiveData.observe(viewLifecycleOwner, LiveDataObserver(NewsDataHandler(this), 1))
        binding?.apply {
            actionTop.run {
                visibility = View.GONE
                alpha = 0f
            }
            swipeRefresh.apply {
                isRefreshing = true
                setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
                setOnRefreshListener(RefreshCallback(this@HeadlineFragment, 3))
            }
        }
    }

    override fun initData() {
        EventBusHolder.instance.get()?.subscribe<NetworkChangeEvent>(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // The flag is cleared before the availability check, so an event reporting no network
            // still uses up the flag, and only a later ready state allows another refresh.
            if (ready) {
                ready = false
                if (it.isAvailable) {
                    requestRefresh()
                }
            }
        }
        binding?.apply {
            actionTop.setOnSafeClickListener {
                Analytics.analyticsInstance.logEventWithParams("Back_Top_Click", "From", "NewsList")
                recyclerView.scrollToPosition(0)
                // Resets the tracker's accumulated scroll offset to match the jump to the top.
                exposureTracker?.totalDy = 0
            }
        }
        EventBusHolder.instance.get()
            ?.subscribe<LikeShareEvent>(
                this,
                LikeShareEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                // Each event is handled in a coroutine on lifecycleScope, so the update is
                // cancelled along with the fragment's lifecycle.
                lifecycleScope.launch(block = LikeShareUpdater(this@HeadlineFragment, it))
            }

        EventBusHolder.instance.get()
            ?.subscribe<AddCommentEvent>(
                this,
                AddCommentEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                lifecycleScope.launch(block = AddCommentUpdater(this@HeadlineFragment, it))
            }

        EventBusHolder.instance.get()
            ?.subscribe<DelCommentEvent>(
                this,
                DelCommentEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                lifecycleScope.launch(block = DelCommentUpdater(this@HeadlineFragment, it))
            }

        EventBusHolder.instance.get()
            ?.subscribe<NoInterestedEvent>(
                this,
                NoInterestedEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                lifecycleScope.launch(block = RemoveNoInterestedLambda(this@HeadlineFragment, it))
            }

        EventBusHolder.instance.get()
            ?.subscribe<BrowserModeChangeEvent>(
                this,
                BrowserModeChangeEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                updateItemDecoration()
            }

        EventBusHolder.instance.get()
            ?.subscribe<BlockMediaEvent>(
                this,
                BlockMediaEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event ->
                val currentList = adapter.currentList.toMutableList().filter {
                    // Only CommonNewsItem rows from the blocked media are dropped, and every other
                    // row type is kept; the filtered copy is a new list instance for submitList.
                    if (it is NewsModel.CommonNewsItem) {
                        return@filter it.news.mediaId != event.mediaId
                    }
                    return@filter true
                }
                adapter.submitList(currentList)
            }

        EventBusHolder.instance.get()
            ?.subscribe<BlockUserEvent>(
                this,
                BlockUserEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event ->
                // Keep every item that was not posted by the blocked user
                val currentList = adapter.currentList.toMutableList().filter {
                    // When the nested content is null, the safe call gives null, so the row is
                    // kept unless the event's userId is also null.
                    when (it) {
                        is NewsModel.ElectionDiscussItem -> it.news.realElectionContent?.userId != event.userId
                        is NewsModel.NorPostItem -> it.news.realPostContent?.userId != event.userId
                        else -> true
                    }
                }
                adapter.submitList(currentList)
            }
    }

    /**
     * Builds ads and source items into adList and inserts the whole run into list at sourceSize;
     * sourceSize also seeds the position count, so it must not exceed list.size.
     */
    fun insertAds(list: MutableList<NewsModel>, sourceList: List<NewsModel>, sourceSize: Int) {
        var currentSize = sourceSize
        val adList = ArrayList<NewsModel>()
        // firstStep is 2 when the target already starts with a HintHeadItem, otherwise 3, so with
        // the empty list from showList the first ad lands at position 3.
        var firstStep = 4 - if (list.isNotEmpty() && list[0] is NewsModel.HintHeadItem) 2 else 1
        val secondStep = 5
        sourceList.forEach {
            if (currentSize == firstStep) {
                adList.add(NewsModel.AdItem("HeadLine_First"))
                currentSize++
            }
            // Follow-up ads go at every fifth position after firstStep, and an ad is only added
            // before a source item, never after the last one. Trace with firstStep 3: the ad at 3
            // moves the count to 4, and 1 % 5 is not 0, so no second ad is added there. The next
            // ad comes at count 8, where (8 - 3) % 5 == 0.
            if (currentSize > firstStep && ((currentSize - firstStep) % secondStep == 0)) {
                currentSize++
                val adIndex = currentSize / secondStep
                // The index is the count after the increment divided by 5. At count 9 that gives
                // 1, which is odd, so an AdItem is used. At count 14 it gives 2, so an AdSmallItem
                // is used.
                if (adIndex % 2 != 0) {
                    adList.add(NewsModel.AdItem("HeadLine_followup_$adIndex"))
                } else {
                    adList.add(NewsModel.AdSmallItem("HeadLine_followup_$adIndex"))
                }
            }
            adList.add(it)
            currentSize++
        }
        list.addAll(sourceSize, adList)
    }

    /**
     * Sends the time from the last resume to now, then the tracker's title show counts when a
     * tracker exists.
     */
    fun reportStayTime() {
        Analytics.analyticsInstance.reportStayDuration(
            this.resumeTimeMillis,
            System.currentTimeMillis(),
            "Headline"
        )

        exposureTracker?.run {
            reportTitleShowTimes("Headline")
        }
    }

    /**
     * Removes the previous decoration before adding the new one so dividers don't stack; runs from
     * initView and on each BrowserModeChangeEvent.
     */
    private fun updateItemDecoration() {
        itemDecoration?.run {
            binding?.recyclerView?.removeItemDecoration(this)
        }
        // A read failure falls back to mode 1, the same as the default value.
        val browserMode = try {
            MMKV.defaultMMKV().decodeInt(
                "browser_mode_key_jp", 1
            )
        } catch (e: Exception) {
            e.toString()
            1
        }
        // Mode 1 gives a 1 dp divider with 16 dp side insets; any other mode gives an uninset 6 dp
        // divider.
        val height = if (browserMode == 1) {
            1.dpToPx().toInt()
        } else {
            6.dpToPx().toInt()
        }
        itemDecoration = SectionDecoration(
            requireContext(),
            height,
            ContextCompat.getColor(requireContext(), R.color.c3),
        ).apply {

            if (browserMode == 1) {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            }
            callback = object : SectionDecoration.SectionCallback {
                override fun isExcluded(position: Int): Boolean {
                    // Reads adapter.currentList when the divider is drawn, so it follows later
                    // submissions; a null row counts as excluded.
                    return adapter.currentList[position]?.checkDrawDivider() ?: true
                }
            }
        }
        binding?.recyclerView?.addItemDecoration(itemDecoration!!)
    }

    override fun onPause() {
        super.onPause()
        if (shouldReportStay) {
            reportStayTime()
        }
        // Resetting this lets the for-you popup load run again on the next resume for as long as
        // MainActivity.forYouPopupShown stays false.
        hasRequestedInitialLoad = false
        // Ads stay disabled while paused, and onResume turns them back on and rebinds every row.
        this.isExposed = false
        adapter.adEnabled = false
        // Closes the show-duration window and cancels any pending LatestNews_Show message.
        reportDuration()
    }

    override fun onResume() {
        super.onResume()
        this.resumeTimeMillis = System.currentTimeMillis()
        shouldReportStay = true
        adapter.adEnabled = true
        adapter.notifyDataSetChanged()
        // The popup load runs at most once per resume and only while MainActivity.forYouPopupShown
        // is false.
        if (!MainActivity.forYouPopupShown && !hasRequestedInitialLoad) {
            hasRequestedInitialLoad = true
            viewModel.loadForyouPopup(true)
        }
        startTimer()
    }

    fun isRefreshing(): Boolean {
        // False when the binding is null.
        return binding?.swipeRefresh?.isRefreshViewVisible() == true
    }

    fun showList(list: List<NewsModel>) {
        emptyView?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE

        // copyList starts empty, so insertAds inserts at 0 and counts positions from 0.
        val copyList = ArrayList<NewsModel>().toMutableList()
        val context = context
        // Without a context, notifications are treated as enabled and no hint is added.
        val notificationsDisabled = if (context != null) {
            val manager =
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            !manager.areNotificationsEnabled()
        } else {
            false
        }
        // The hint goes into a copy of the caller's list at index 1, before insertAds runs, so it
        // counts toward ad positions and ends up in copyList. The caller's list stays unchanged.
        val sourceList = list.toMutableList()
        // The isNotEmpty guard avoids adding at index 1 of an empty list; with exactly one item,
        // the hint is appended after it.
        if (notificationsDisabled && list.isNotEmpty()) {
            sourceList.add(1, NewsModel.HintNoticeItem("notice"))
        }
        insertAds(copyList, sourceList, copyList.size)
        adapter.submitList(copyList)
    }

    private fun reportDuration() {
        if (showHandler.hasMessages(SHOW_MESSAGE_WHAT)) {
            showHandler.removeMessages(SHOW_MESSAGE_WHAT)
        }
        // Durations of 1000 ms or less are not sent; for example, 800 ms is dropped.
        if (latestShowStartMillis != 0L) {
            // 上报
            val duration = System.currentTimeMillis() - latestShowStartMillis
            if (duration > 1000) {
                ModuleDurationTime.onEvent("LatestNews_Time", duration)
            }
        }
        // Clearing the start time means a second call with no startTimer in between reports
        // nothing.
        latestShowStartMillis = 0L
    }

    private fun startTimer() {
        // Avoids queuing a second show message when one is already pending, while the start time
        // is still reset.
        if (!showHandler.hasMessages(SHOW_MESSAGE_WHAT)) {
            showHandler.sendEmptyMessageDelayed(SHOW_MESSAGE_WHAT, 1000)
        }
        latestShowStartMillis = System.currentTimeMillis()
    }

    /**
     * Removing any pending message of what 1 before sending means several calls in a row leave one
     * message in the handler queue, while pendingRefreshQueue still gets one entry per call.
     */
    fun requestRefresh() {
        pendingRefreshQueue.offer(1)
        refreshHandler.removeMessages(1)
        refreshHandler.sendEmptyMessage(1)
    }
}
