/*
 * Shows the For You news feed in a RecyclerView and keeps it in step with NewsViewModel and
 * app-wide events. initView builds the adapter, notice manager, section decoration and one
 * ExposureTracker, loads page 0 and observes foryouNewsLiveData. initData then registers event-bus
 * observers that rebuild or patch the adapter's list. Each shown list is built the same way:
 * addHeaderItems puts header items first, the news follows, and insertAds interleaves ads.
 * Pull-to-refresh, network recovery and location changes go through scheduleRefresh; lifecycle
 * callbacks toggle ads and video, pause the tracker and report view duration.
 */
package news.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ExposureTracker
import app.adapter.NewsFeedAdapter
import app.base.BaseFragment
import app.databinding.HeadlineBinding
import app.home.viewmodel.NewsViewModel
import app.image.transform.LocalEmptyView
import app.image.transform.NoNetworkView
import app.support.Analytics
import app.support.ElectionHelper
import app.support.dpToPx
import app.support.setOnSafeClickListener
import app.ui.decoration.SectionDecoration
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.core.eventbus.ForyouTopDailyTrendsEmptyEvent
import com.telrenia.android.localnews.core.eventbus.ForyouTopNewsEmpty
import com.telrenia.android.localnews.core.eventbus.ForyouTopTimeTrendsEmptyEvent
import com.telrenia.android.localnews.core.eventbus.ForyouTopTrendsEmptyEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.MediaDetailModel
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.notice.NoticeManager
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.tencent.mmkv.MMKV
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.localization.tagnews.ContentTagResolver

class ForYouFragment : BaseFragment<HeadlineBinding>() {

    /**
     * Set true in initView and false in onPause; showNews reads it to decide whether to scroll to
     * the top after a new list is applied.
     */
    var resumed = false
    /**
     * Start time that reportExposure passes to Analytics.reportDuration; onResume sets it.
     */
    var resumeTimeMillis: Long = 0L        // 片段恢复/暂停计时
    /**
     * Gates reportExposure in onPause and onPageHidden; it survives recreation through the
     * saved-state key written in onSaveInstanceState.
     */
    var exposureShowing = false

    var noticeManager: NoticeManager<NewsModel>? = null
    var browserModeDecoration: SectionDecoration? = null

    var emptyView: NoNetworkView? = null
    var wifiSettingOpened = false
    var errorView: LocalEmptyView? = null
    var exposureTracker: ExposureTracker? = null
    var adapter: NewsFeedAdapter? = null

    // Page state NewsFragment keeps while its pager shows or hides this page.
    var isShowing = false
    var showTime = 0L
    val newsAdapter: NewsFeedAdapter? get() = adapter

    /**
     * Reports only when exposureShowing is set, using the same start time as onPause.
     */
    fun onPageHidden() {
        if (exposureShowing) reportExposure()
    }

    /**
     * Pauses the tracker without reporting duration, unlike onPageHidden and onPause.
     */
    fun onTabPause() {
        exposureTracker?.pause()
    }

    fun refresh() = scheduleRefresh()

    val viewModel: NewsViewModel by activityViewModels()

    /**
     * scheduleRefresh offers 1 here on every call, so the queue holds one entry per request even
     * when the handler messages collapse into one.
     */
    val pendingEvents = LinkedList<Int>()

    /**
     * Messages are handled on the main thread, so work started by scheduleRefresh runs on the UI
     * thread.
     */
    val handler = Handler(Looper.getMainLooper(), RefreshMessageHandler(this))

    init {
        AtomicBoolean(false)
    }

    override fun createBinding() = HeadlineBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state the flag starts true, so a fresh fragment reports exposure on its
        // first pause.
        exposureShowing = savedInstanceState?.getBoolean("exposure_current_show_fragment") ?: true
    }

    override fun initView() {
        val newsAdapter = NewsFeedAdapter(
            requireContext(),
            FeedClickHandler(this),
            CacheImageLoadHandler(this),
            this,
            "ForYou"
        )
        adapter = newsAdapter

        binding?.run {
            // With no item animator, the many whole-list submits below swap rows without
            // animations.
            list.itemAnimator = null
            list.adapter = newsAdapter
            noticeManager = NoticeManager(this@ForYouFragment, newsAdapter, "ForYou", FragmentRefreshAction(this@ForYouFragment))
            updateItemDecoration()
            // The tracker lives on the fragment, not the view, so after the view is rebuilt the
            // same tracker is kept and only added as a scroll listener to the new list.
            if (exposureTracker == null) {
                exposureTracker = ExposureTracker(
                    "foryouNews",
                    NetworkRetryAction(this@ForYouFragment),
                    actionTop
                ).apply { start() }
            }
            exposureTracker?.let {
                list.addOnScrollListener(it)
            }
        }

        resumed = true

        // The spinner is turned on here and again below; the LiveData handler receives the page-0
        // result.
        viewModel.loadForyouNews(0)
        binding?.refreshLayout?.isRefreshing = true

        // Bound to viewLifecycleOwner so the observer is dropped with the view and added again
        // when initView runs for a new view.
        viewModel.foryouNewsLiveData.observe(viewLifecycleOwner, Observer(NewsLiveDataHandler(this)))

        binding?.run {
            actionTop.run {
                visibility = View.GONE
                alpha = 0f
            }
            refreshLayout.run {
                isRefreshing = true
                setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
                // Pull-to-refresh goes through scheduleRefresh like the network and location
                // events.
                setOnRefreshListener { scheduleRefresh() }
            }
        }
    }

    override fun initData() {
        EventBusHolder.get()?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NetworkChangeEvent ->
            if (ready) {
                // Cleared before refreshing, so later network events do nothing until the flag is
                // set true again; an event while offline still clears it.
                ready = false
                if (event.isAvailable) {
                    scheduleRefresh()
                }
            }
        }
        binding?.run {
            actionTop.setOnSafeClickListener {
                Analytics.logEvent("Back_Top_Click", "From", "NewsList")
                list.scrollToPosition(0)
                // Resets the tracker's scroll total to match the jump to position 0.
                exposureTracker?.totalDy = 0
                actionTop.visibility = View.GONE
            }
        }

        EventBusHolder.get()?.observeEvent(
            this,
            ForyouTopNewsEmpty::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: ForyouTopNewsEmpty ->
            val newList = arrayListOf<NewsModel>()
            // Rebuilds the list, replacing each ForyouHeaderItem2 with a new instance whose list
            // drops TopHeaderItem entries; the new instance lets the diff see the change. A null
            // inner list stays null.
            adapter?.currentList?.mapIndexed { _, item ->
                if (item is NewsModel.ForyouHeaderItem2) {
                    val list2 = item.list?.filter { it !is MediaDetailModel.TopHeaderItem }
                    newList.add(NewsModel.ForyouHeaderItem2(list2))
                } else {
                    newList.add(item)
                }
            }
            adapter?.submitList(newList)
        }

        EventBusHolder.get()?.observeEvent(
            this,
            ForyouTopDailyTrendsEmptyEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: ForyouTopDailyTrendsEmptyEvent ->
            val newList = adapter?.currentList?.toList() ?: emptyList()
            // Submits a copy of the current items unchanged, so the adapter diffs against the same
            // items.
            adapter?.submitList(newList)
        }
        EventBusHolder.get()?.observeEvent(
            this,
            ForyouTopTimeTrendsEmptyEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: ForyouTopTimeTrendsEmptyEvent ->
            val newList = adapter?.currentList?.toList() ?: emptyList()
            adapter?.submitList(newList)
        }
        EventBusHolder.get()?.observeEvent(
            this,
            ForyouTopTrendsEmptyEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: ForyouTopTrendsEmptyEvent ->
            val newList = adapter?.currentList?.filterNot { it is NewsModel.ForyouTrendsItem }
                ?: emptyList()
            // Removes every ForyouTrendsItem; other rows keep their order.
            adapter?.submitList(newList)
        }
        EventBusHolder.get()?.observeEvent(
            this,
            LocationEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: LocationEvent ->
            viewModel.resetRecommendState()
            scheduleRefresh()
        }

        EventBusHolder.get()?.observeEvent(
            this,
            FollowTagEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: FollowTagEvent ->
            lifecycleScope.launch {
                NotifyHotSearchLikeLambda(this@ForYouFragment).invoke(this)
            }
        }

        EventBusHolder.get()?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: LikeShareEvent ->
            lifecycleScope.launch {
                ForyouLikeShareUpdate(this@ForYouFragment, event).update()
            }
        }

        EventBusHolder.get()?.observeEvent(
            this,
            AddCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: AddCommentEvent ->
            lifecycleScope.launchWhenCreated {
                // Launched with launchWhenCreated, so the count update waits until the fragment is
                // at least CREATED.
                addCommentCount(event.commentInfo.newId)
            }
        }

        EventBusHolder.get()?.observeEvent(
            this,
            AddReplyEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: AddReplyEvent ->
            lifecycleScope.launchWhenCreated {
                addCommentCount(event.replyInfo.newId)
            }
        }

        EventBusHolder.get()?.observeEvent(
            this,
            DelCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: DelCommentEvent ->
            lifecycleScope.launchWhenCreated {
                DelCommentUpdate(this@ForYouFragment, event).update()
            }
        }

        EventBusHolder.get()?.observeEvent(
            this,
            NoInterestedEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NoInterestedEvent ->
            lifecycleScope.launch {
                binding?.list?.scrollToPosition(0)
                // Scrolls to the top first, then applies the list update in the same coroutine.
                NoInterestedUpdate(this@ForYouFragment, event).update()
            }
        }

        EventBusHolder.get()?.observeEvent(
            this,
            BrowserModeChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: BrowserModeChangeEvent ->
            updateItemDecoration()
        }

        EventBusHolder.get()?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: BlockMediaEvent ->
            lifecycleScope.launch {
                BlockMediaFilter(this@ForYouFragment, event).invoke(this)
            }
        }
        EventBusHolder.get()?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: BlockUserEvent ->
            lifecycleScope.launch {
                BlockUserFilter(this@ForYouFragment, event).invoke(this)
            }
        }
        EventBusHolder.get()?.observeEvent(
            this,
            DelUserContentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: DelUserContentEvent ->
            lifecycleScope.launch {
                DeleteUserContentLambda(this@ForYouFragment, event).invoke(this)
            }
        }
    }

    private fun addCommentCount(newsId: Long) {
        // Every NewsItem with this id is updated, so duplicates of one story each gain one. The
        // count changes on the shared object in place, which a diff would not see, hence the
        // notify with the "add_comment" payload for a partial rebind.
        adapter?.currentList?.forEachIndexed { index, item ->
            if (item is NewsModel.NewsItem && item.news.newsId == newsId) {
                item.news.commentCountAdd(1)
                adapter?.notifyItemChanged(index, "add_comment")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (exposureShowing) reportExposure()
        resumed = false
        // Video and ads are turned off while paused; onResume turns ads back on.
        adapter?.canShowVideo = false
        adapter?.adEnabled = false
        exposureTracker?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Starts the interval that the next reportExposure measures.
        resumeTimeMillis = System.currentTimeMillis()
        adapter?.adEnabled = true
        // Rebinds every row so items bound while ads were off can show them again.
        adapter?.notifyDataSetChanged()
        checkExposure()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("exposure_current_show_fragment", exposureShowing)
    }

    fun checkExposure() {
        // Returns early when there is no tracker, list or LinearLayoutManager. With an empty list
        // the positions are RecyclerView.NO_POSITION (-1) and are passed on as they are.
        val tracker = exposureTracker ?: return
        val rv = binding?.list ?: return
        val manager = rv.layoutManager as? LinearLayoutManager ?: return

        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()

        // Visibility is updated before the report so the report uses the current first and last
        // rows.
        tracker.updateVisibility(rv, first, last, manager)
        tracker.reportExposure(rv, first, last, manager)
    }

    fun reportExposure() {
        // Duration runs from the last onResume to now under the "ForYou" key.
        Analytics.reportDuration(
            resumeTimeMillis,
            System.currentTimeMillis(),
            "ForYou"
        )
        exposureTracker?.reportTitleShowTimes("ForYou")
    }

    fun updateItemDecoration() {
        // The previous decoration is removed first so decorations do not stack on repeated calls.
        browserModeDecoration?.let {
            binding?.list?.removeItemDecoration(it)
        }

        val mode = try {
            // The browser mode defaults to 1, and any exception while reading it also gives 1.
            MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
        } catch (e: Exception) {
            e.toString()
            1
        }

        // Mode 1 draws a 1dp divider inset 16dp on both sides; any other mode draws a 6dp
        // full-width band.
        val sectionHeight = let {
            if (mode == 1) {
                1.dpToPx().toInt()
            } else {
                6.dpToPx().toInt()
            }
        }

        SectionDecoration(
            requireContext(),
            sectionHeight,
            ContextCompat.getColor(requireContext(), R.color.c3)
        ).apply {
            if (mode == 1) {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            }
            callback = object : SectionDecoration.HeaderCallback {
                override fun isExcluded(position: Int): Boolean {
                    // With no adapter or list, the position counts as excluded; the position must
                    // be inside currentList.
                    return adapter?.currentList?.get(position)?.checkDrawDivider() ?: true
                }

                override fun isHeaderPosition(position: Int): Boolean {
                    val currentList = adapter?.currentList ?: return false
                    // Position 0 has no previous row, so it is never a header; otherwise the row
                    // above decides through checkSpecialDivider.
                    if (position - 1 < 0) return false
                    return currentList[position - 1]?.checkSpecialDivider() ?: false
                }
            }
        }.also {
            browserModeDecoration = it
            binding?.list?.addItemDecoration(it)
        }
    }

    fun insertAds(allList: MutableList<NewsModel>, loadList: List<NewsModel>) {
        // The election banner is added only during the US election and while the view model has no
        // election schedule.
        if (ElectionHelper.isUsElection() && viewModel.foryouElectionSchedule == null) {
            allList.add(NewsModel.ForyouElectionBannerItem(ElectionActivity.Launcher.From.Foryou_Banner.name))
        }
        allList.addAll(loadList)
        val list = arrayListOf<NewsModel>()
        // An ad follows the second news item, then every fourth one, alternating large and small
        var newsCount = 0
        // Every item that is not a LocalContentTagItem counts, including header, banner and hint
        // items already in allList. Example: counts 2, 6, 10, 14 give Foryou_First, then AdItem
        // Foryou_followup_1 (afterFirst 4), AdSmallItem Foryou_followup_2 (afterFirst 8), AdItem
        // Foryou_followup_3 (afterFirst 12).
        allList.forEachIndexed { _, item ->
            if (item is NewsModel.LocalContentTagItem) {
                list.add(item)
            } else {
                newsCount++
                list.add(item)
                if (newsCount == 2) {
                    list.add(NewsModel.AdItem(adKey = "Foryou_First"))
                } else {
                    val afterFirst = newsCount - 2
                    if (afterFirst % 4 == 0 && afterFirst > 0) {
                        val adIndex = afterFirst / 4
                        if (adIndex % 2 != 0) {
                            list.add(NewsModel.AdItem(adKey = "Foryou_followup_$adIndex"))
                        } else {
                            list.add(NewsModel.AdSmallItem(adKey = "Foryou_followup_$adIndex"))
                        }
                    }
                }
            }
        }

        // Rewritten in place so the caller's own list reference holds the result with the ads.
        allList.clear()
        allList.addAll(list)
    }

    fun showNewsOrHide(data: NewsLiveData) {
        // Hides the empty and error views and shows the list before building the new content.
        emptyView?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        val allList = arrayListOf<NewsModel>()
        addHeaderItems(allList)

        // With no attached context, notifications count as enabled and no hint is added.
        val isClosed = context?.let {
            !(it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        } ?: false
        // The hint goes into a copy of data.news at index 1, so a value delivered again gets one
        // hint. The isNotEmpty check keeps index 1 in range, since size 1 still allows an add at
        // index 1.
        val news = ArrayList<NewsModel>(data.news)
        if (isClosed && data.news.isNotEmpty()) {
            news.add(1, NewsModel.HintNoticeItem("notice"))
        }

        // insertAds also adds the news, after the header items already in allList.
        insertAds(allList, news)

        adapter?.submitList(allList)
    }

    fun showErrorOrNews(data: NewsLiveData) {
        // An empty result shows the location-error view instead of the list; errorView is created
        // and attached once, and its change-location action is set only then.
        if (data.news.isEmpty()) {
            emptyView?.visibility = View.GONE
            val shownErrorView = errorView
            if (shownErrorView != null) {
                shownErrorView.visibility = View.VISIBLE
            } else {
                errorView = LocalEmptyView(requireContext()).also {
                    it.attachTo(binding?.root)
                }
                errorView?.showChangeLocation(OpenLocationSettings(this))
            }
            binding?.list?.visibility = View.GONE
        } else {
            showNews(data.news)
        }
    }

    fun postRefreshEnd() {
        val event = RefreshEndEvent()
        // Posts a RefreshEndEvent on the event bus; this fragment registers no observer for it.
        EventBusHolder.get()?.postEvent(false, RefreshEndEvent::class.java.name, event)
    }

    fun showEmptyOrNews(data: NewsLiveData) {
        if (data.news.isEmpty()) {
            // The NoNetworkView is created and attached once. The list is hidden at that moment;
            // later calls only toggle the two overlay views.
            if (emptyView == null) {
                emptyView = NoNetworkView(requireContext()).also {
                    it.attachTo(binding?.root)
                }
                binding?.list?.visibility = View.GONE
            }
            // Retry loads page 0 directly through the view model with the spinner on, not through
            // scheduleRefresh.
            emptyView?.setRetryListener {
                binding?.refreshLayout?.isRefreshing = true
                viewModel.loadForyouNews(0)
            }
            errorView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            showNews(data.news)
        }
    }

    /**
     * it must be in list: indexOf gives -1 otherwise, and removeAt(-1) throws. A copy is
     * submitted, so the adapter sees a new list.
     */
    fun removeItem(it: NewsModel, list: List<NewsModel>) {
        val newList = ArrayList<NewsModel>()
        newList.addAll(list)
        val listIndex = list.indexOf(it)
        newList.removeAt(listIndex)
        adapter?.submitList(newList)
    }

    fun showNews(list: List<NewsModel>) {
        emptyView?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        val allList = arrayListOf<NewsModel>()
        // Same order as showNewsOrHide: header items, then news with the optional hint, then ads
        // woven in.
        addHeaderItems(allList)

        val isClosed = context?.let {
            !(it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        } ?: false
        // Same insert at index 1 into a copy of the caller's list as in showNewsOrHide, with the
        // same non-empty requirement.
        val news = ArrayList<NewsModel>(list)
        if (isClosed && list.isNotEmpty()) {
            news.add(1, NewsModel.HintNoticeItem("notice"))
        }

        insertAds(allList, news)

        var needScrollTop = false
        var isAddLayNews = false
        // The scroll to the top after the new list is applied happens only after initView has run
        // and before the next onPause.
        if (resumed) {
            needScrollTop = true
        }
        var insertIndex = 0

        adapter?.submitList(
            allList,
            Runnable {
                if (needScrollTop) {
                    binding?.list?.scrollToPosition(insertIndex)
                }
                if (!isAddLayNews) {
                    checkExposure()
                }
            }
        )
    }

    fun addHeaderItems(newList: MutableList<NewsModel>) {
        // The media header is added only when mediaDetails has entries; the trends item is always
        // added, and tags only when their list has entries.
        if (viewModel.mediaDetails.isNotEmpty()) {
            val mediaDetails = viewModel.mediaDetails
            if (mediaDetails.isNotEmpty()) {
                newList.add(NewsModel.ForyouHeaderItem2(mediaDetails))
            }
        }
        newList.add(NewsModel.ForyouTrendsItem(""))

        if (ContentTagResolver.tagsData.list.isNotEmpty()) {
            newList.add(ContentTagResolver.tagsData)
        }
    }

    fun scheduleRefresh() {
        // Removing any queued message 1 before sending keeps at most one pending in the handler,
        // so rapid calls lead to one handler run.
        pendingEvents.offer(1)
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
    }

    companion object {
        /**
         * Held in the companion object, so every instance of the fragment shares it.
         */
        var counter = 0

        /**
         * Clears the counter and cancels ExposureTracker's pending event 1.
         */
        fun reset() {
            counter = 0
            ExposureTracker.scheduler.cancel(1)
        }
    }
}
