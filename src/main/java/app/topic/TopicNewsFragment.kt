/*
 * Shows a topic news feed in a RecyclerView and keeps it in step with events from elsewhere in the
 * app. initView builds the adapter, the section dividers, the exposure tracker and
 * pull-to-refresh. It also observes the view model's topic LiveData through newsLiveDataObserver
 * and queues the first refresh. Each refresh request goes through scheduleRefresh, which posts to
 * uiHandler only while the exposure tracker reports no scroll. showNews turns a loaded list into
 * rows: an optional notification hint, ad slots and a trailing bottom item. The observers in
 * initData edit the adapter's current list when likes, comments, blocks or "not interested" events
 * arrive. onResume and onPause bracket each visible period: they switch ads on the adapter, start
 * and stop a one-second show timer, and report stay time.
 */
package app.topic

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.adapter.ExposureTracker
import app.adapter.NewsFeedAdapter
import app.base.BaseFragment
import app.callbacks2.SwitchCallback
import app.databinding.FragmentTopicNewsBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.home.viewmodel.NewsFragment
import app.home.viewmodel.NewsViewModel
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import app.support.Analytics
import app.support.dpToPx
import app.support.setLayoutAnimationType
import app.support.setOnSafeClickListener
import sync.NewsStateSynchronizer
import app.ui.decoration.SectionDecoration
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.network.event.ModuleDurationTime
import com.telrenia.android.localnews.notice.NoticeManager
import com.tencent.mmkv.MMKV
import java.net.UnknownHostException
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TopicNewsFragment : BaseFragment<FragmentTopicNewsBinding>() {

    companion object {
        /**
         * specialId used when the stored deep link is missing, unparsable or not numeric. Any
         * other value makes initView delete the stored deep link.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Created in initView and null before it, so every handler below reaches it through safe
     * calls.
     */
    var adapter: NewsFeedAdapter? = null

    // Page state NewsFragment keeps while its pager shows or hides this page.
    var isShowing = false
    var showTime = 0L
    val newsAdapter: NewsFeedAdapter? get() = adapter

    /**
     * Reports stay time only after onResume has set shouldReportTopic.
     */
    fun onPageHidden() {
        if (shouldReportTopic) reportTopicExposure()
    }

    /**
     * Does nothing before initView has created the tracker.
     */
    fun onTabPause() {
        exposureHelper?.pause()
    }

    fun resetPage() {
        binding?.rvTopicNews?.scrollToPosition(0)
    }

    /**
     * Goes through scheduleRefresh, so it is dropped when the tracker is missing or reports a
     * scroll.
     */
    fun refresh() = scheduleRefresh()

    var targetPosition = 0
    /**
     * When non-zero, showNews sets targetPosition to the index of the matching CommonNewsItem. The
     * last match wins, and targetPosition keeps its old value when nothing matches.
     */
    var targetNewsId = 0L

    /**
     * Start of the stay interval that reportTopicExposure logs. Set on every onResume.
     */
    var resumeTime = 0L

    var noticeManager: NoticeManager<NewsModel>? = null

    /**
     * Start time of the running stay timer. Zero means no interval is open, so stopTimer logs
     * nothing.
     */
    var staySince = 0L
    var exposureHelper: ExposureTracker? = null

    var emptyView: NoNetworkView? = null
    var loadingView: EmptyTipView? = null

    override fun createBinding(): FragmentTopicNewsBinding {
        return FragmentTopicNewsBinding.inflate(layoutInflater)
    }

    val viewModel = NewsViewModel()

    /**
     * Appended as the last row of every list that showNews submits.
     */
    var bottomItem = NewsModel.BottomItem("")

    override fun initData() {
        (EventBusHolder.get() as EventBusCore?)?.observeEvent<NetworkChangeEvent>(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // ready is cleared on the first network event after it was set, even when the network
            // is still down. A later "available" event then does not refresh until ready is set
            // again.
            if (ready) {
                ready = false

                if (it.isAvailable) {
                    scheduleRefresh()
                }
            }
        }
        (EventBusHolder.get() as EventBusCore?)?.observeEvent<LikeShareEvent>(
            this,
            LikeShareEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            if (adapter == null) {
                return@observeEvent
            }
            // mapIndexed is used only for the index, and its result is discarded. Counts are
            // written into the shared news objects in place, and each matching row is redrawn with
            // notifyItemChanged; the list is not resubmitted. Every item with that newsId is
            // updated, not just the first.
            adapter?.currentList?.apply {
                mapIndexed { index, item ->
                    if (item is NewsModel.CommonNewsItem &&
                        it.news.newsId == item.news.newsId
                    ) {
                        item.news.likeCount = it.news.likeCount
                        item.news.shareCount = it.news.shareCount
                        item.news.isLiked = it.news.isLiked
                        NewsStateSynchronizer.sync(it, item.news)
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
        (EventBusHolder.get() as EventBusCore?)?.observeEvent<AddCommentEvent>(
            this,
            AddCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // A top-level comment (parentId 0) counts toward the item with the event's newsId. A
            // reply (parentId > 0) is traced to its news through the parent comment's record in
            // NewsDb. Example: parentId 42, whose record has newsId 7, makes item 7's commentCount
            // go up by one.
            lifecycleScope.launch {
                fun findItemByNewsId(newsId: Long): NewsModel.CommonNewsItem? =
                    adapter?.currentList?.firstOrNull { item ->
                        item is NewsModel.CommonNewsItem && item.news.newsId == newsId
                    } as NewsModel.CommonNewsItem?

                val newsItem = if (it.parentId > 0) {
                    null
                } else {
                    findItemByNewsId(it.newsId)
                }
                // A top-level comment on news that is not in this feed needs no change.
                if (it.parentId == 0L && newsItem == null) {
                    return@launch
                }

                if (it.parentId > 0 && newsItem == null) {
                    NewsDb.getInstance(requireContext()).commentRecordDao().getComment(it.parentId)?.newsId?.let { newsId ->
                        findItemByNewsId(newsId)
                    }
                } else {
                    newsItem
                }?.news?.also { news ->
                    news.commentCount++
                }

                // Null rows are dropped, and the item whose newsId equals the event's newsId is
                // replaced by a copy holding the same news object. resetNewsId records whether
                // such an item was found.
                var resetNewsId = 0L
                val data = (adapter?.currentList ?: listOf()).mapNotNull { item ->
                    if (item == null) {
                        return@mapNotNull null
                    }
                    if (item !is NewsModel.CommonNewsItem) {
                        return@mapNotNull item
                    }

                    if (item.news.newsId == it.newsId) {
                        resetNewsId = item.news.newsId
                        item.copy(news = item.news)
                    } else {
                        item
                    }
                }

                // The list is resubmitted only when a matching item was found.
                resetNewsId.takeIf { newsId ->
                    newsId > 0
                }?.also {
                    adapter?.submitList(data)
                }
            }
        }
        (EventBusHolder.get() as EventBusCore?)?.observeEvent<DelCommentEvent>(
            this,
            DelCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Decrements commentCount on every item whose newsId matches the event's newsId, then
            // resubmits a list with copies of those items. Replies are not traced through the
            // database here.
            lifecycleScope.launch {
                val data = mutableListOf<NewsModel>()
                var resetNewsId = 0L
                (adapter?.currentList ?: listOf()).map { item ->
                    if (item !is NewsModel.CommonNewsItem) {
                        return@map item
                    }

                    if (item.news.newsId == it.newsId) {
                        resetNewsId = item.news.newsId
                        item.news.commentCount--
                        item.copy(news = item.news)
                    } else {
                        item
                    }
                }.let { items ->
                    resetNewsId.takeIf { newsId ->
                        newsId > 0
                    }?.also {
                        data.addAll(items)
                        adapter?.submitList(data)
                    }
                }
            }
        }
        (EventBusHolder.get() as EventBusCore?)?.observeEvent<NoInterestedEvent>(
            this,
            NoInterestedEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Drops CommonNewsItem, ElectionDiscussItem and NorPostItem rows whose news id equals
            // the event's newsId. Every other row, including ads, hints and the bottom item, is
            // kept, and the list is always resubmitted.
            val localNewsIdList = mutableListOf<NewsModel>()
            (adapter?.currentList ?: listOf()).map { model ->
                when (model) {
                    is NewsModel.CommonNewsItem -> {
                        if (it.newsId != model.news.newsId) {
                            localNewsIdList.add(model)
                        }
                    }

                    is NewsModel.ElectionDiscussItem -> {
                        if (it.newsId != model.news.newsId) {
                            localNewsIdList.add(model)
                        }
                    }

                    is NewsModel.NorPostItem -> {
                        if (it.newsId != model.news.newsId) {
                            localNewsIdList.add(model)
                        }
                    }

                    else -> {
                        localNewsIdList.add(model)
                    }
                }
            }

            adapter?.submitList(localNewsIdList)
        }
        (EventBusHolder.get() as EventBusCore?)?.observeEvent<BlockMediaEvent>(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Only CommonNewsItem rows are filtered, by mediaId. Rows of any other type stay in
            // the list.
            val localMediaIdList = mutableListOf<NewsModel>()
            (adapter?.currentList ?: listOf()).map { model ->
                when (model) {
                    is NewsModel.CommonNewsItem -> {
                        if (it.mediaId != model.news.mediaId) {
                            localMediaIdList.add(model)
                        }
                    }

                    else -> {
                        localMediaIdList.add(model)
                    }
                }
            }

            adapter?.submitList(localMediaIdList)
        }
        (EventBusHolder.get() as EventBusCore?)?.observeEvent<BlockUserEvent>(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Filters ElectionDiscussItem and NorPostItem rows by the user id on their content. A
            // row with no content gives a null id, so it stays unless the event's userId is also
            // null.
            val localUserIdList = mutableListOf<NewsModel>()
            (adapter?.currentList ?: listOf()).map { model ->
                when (model) {
                    is NewsModel.ElectionDiscussItem -> {
                        if (it.userId != model.news.realElectionContent?.userId) {
                            localUserIdList.add(model)
                        }
                    }

                    is NewsModel.NorPostItem -> {
                        if (it.userId != model.news.realPostContent?.userId) {
                            localUserIdList.add(model)
                        }
                    }

                    else -> {
                        localUserIdList.add(model)
                    }
                }
            }

            adapter?.submitList(localUserIdList)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        viewModel.getConfig()

        // Any failure reading or parsing the stored deep link leaves data null, and specialId then
        // falls back to DEFAULT_FLAG.
        val data = try {
            var jsonStr = ""
            try {
                MMKV.defaultMMKV().decodeString("deeplink_intent_data")?.let {
                    jsonStr = it
                }
            } catch (e: Exception) {
                e.toString()
            }
            GsonProvider.getGson().fromJson(
                jsonStr,
                DeepLinkData::class.java
            )
        } catch (e: Exception) {
            e.toString()
            null
        }
        // Example: "12" gives 12, while "abc" or a missing key gives DEFAULT_FLAG.
        val id = data?.parameterMap?.get("specialId") as String? ?: "0"
        val specialId = id.toIntOrNull() ?: DEFAULT_FLAG

        // Must be created before NoticeManager, which takes it with !!.
        adapter = NewsFeedAdapter(
            this@TopicNewsFragment.requireContext(),
            ItemClickHandler(this),
            ImageLoadHandler(this)
        )
        binding?.run {
            // With no item animator, the notifyItemChanged calls from the like handler redraw rows
            // without animation.
            rvTopicNews.itemAnimator = null
            rvTopicNews.adapter = adapter

            noticeManager = NoticeManager(this@TopicNewsFragment, adapter!!, "Home_Topic") {
                refresh()
            }

            rvTopicNews.run {
                addItemDecoration(
                    SectionDecoration(
                        requireContext(),
                        6.dpToPx().toInt(),
                        ContextCompat.getColor(requireContext(), R.color.c1_1)
                    ).apply {
                        callback = DividerProvider(this@TopicNewsFragment)
                    })
                // Created and started only once per fragment instance. The same tracker then
                // serves as the list's scroll listener and as the owner of actionTop.
                if (exposureHelper == null) {
                    exposureHelper = ExposureTracker(
                        "topicNews", RefreshAction(this@TopicNewsFragment),
                        actionTop
                    ).apply {
                        start()
                    }
                }
                // The back-to-top button jumps to the first row and hides itself.
                actionTop.setOnSafeClickListener {
                    rvTopicNews.scrollToPosition(0)
                    actionTop.visibility = View.GONE
                }
                exposureHelper?.apply {
                    addOnScrollListener(this)
                }
            }
        }

        // The spinner is shown before the first load arrives.
        binding?.swipeRefresh?.isRefreshing = true

        viewModel.topicNewsLiveData.observe(this) { newsLiveDataObserver(it) }
        binding?.run {
            swipeRefresh.isRefreshing = true
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            swipeRefresh.setOnRefreshListener(SwitchCallback(this@TopicNewsFragment, 5))
        }
        // The first load is queued here. It depends on the tracker created above reporting no
        // scroll.
        scheduleRefresh()

        // The deep link is removed only when it carried a topic id, so it is not applied on the
        // next open.
        if (specialId != DEFAULT_FLAG) {
            try {
                MMKV.defaultMMKV().removeValueForKey("deeplink_intent_data")
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    // Ad slots go at position 2 and then at every fifth position after it
    fun insertAdItems(
        insertData: MutableList<NewsModel>,
        newsList: List<NewsModel>,
        initialPosition: Int
    ) {
        // Despite its name, this list collects both news items and ads in their final order.
        val adItems = ArrayList<NewsModel>()

        if (insertData.isNotEmpty()) {
            val hasHintHead = insertData[0] is NewsModel.HintHeadItem
        }
        // Example with initialPosition 0 and news n0..n6: n0 and n1 take positions 0 and 1, then
        // Topic_First takes 2. n2 to n5 take 3 to 6, then at position 7 the counter is bumped to
        // 8, giving Topic_followup_1. The next ad falls at 12 as Topic_followup_2. An ad is added
        // only before a news item, so a list of two items gets none.
        var position = initialPosition
        newsList.forEach { newsItem ->
            if (position == 2) {
                adItems.add(NewsModel.AdItem("Topic_First"))
                position++
            }
            if (position > 2 && (position - 2) % 5 == 0) {
                adItems.add(
                    NewsModel.AdItem(
                        "Topic_followup_${(++position - 2) / 5}"
                    )
                )
            }

            adItems.add(newsItem)
            position++
        }

        // The counter started at initialPosition, so the ad positions match the indexes in
        // insertData.
        insertData.addAll(initialPosition, adItems)
    }

    /**
     * Logs the stay from the last onResume until now, then the title show counts held by the
     * tracker.
     */
    fun reportTopicExposure() {
        val endTime = System.currentTimeMillis()
        Analytics.logStayTime(resumeTime, endTime, "Topic")
        exposureHelper?.reportTitleShowTimes("Topic")
    }

    fun showNews(list: List<NewsModel>) {
        emptyView?.visibility = View.GONE
        binding?.rvTopicNews?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        val insertData = mutableListOf<NewsModel>()
        val news = ArrayList<NewsModel>(list)
        context?.let {
            // When notifications are off, the hint is added at index 1 of a copy of the list. It is
            // added before ad placement, so it counts toward the ad positions.
            if (!(it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .areNotificationsEnabled() && list.isNotEmpty()
            ) {
                news.add(1, NewsModel.HintNoticeItem("notice"))
            }
        }
        // Example: with notifications off, [a, b, c] becomes [a, hint, b, c], and the ad then
        // lands at index 2, giving [a, hint, Topic_First, b, c]. insertData is empty here, so the
        // rows start at index 0.
        insertAdItems(insertData, news, insertData.size)

        if (targetNewsId != 0L) {
            insertData.forEachIndexed { index, model ->
                if (model is NewsModel.CommonNewsItem && targetNewsId == model.news.newsId) {
                    targetPosition = index
                }
            }
        }
        insertData.add(
            bottomItem
        )
        binding?.rvTopicNews?.let {
            setLayoutAnimationType(it, 0)
        }
        adapter?.submitList(insertData)
    }

    /**
     * A TIMER_WHAT message that startTimer posts one second ahead logs a show event for
     * NewsFragment.currentSpecialId. stopTimer removes it if it has not fired yet, so only visits
     * of at least a second produce the event.
     */
    val timerHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == TIMER_WHAT) {
                Analytics.logEvent(
                    "Toptic_Show","Topic_ID",
                    NewsFragment.currentSpecialId.toString()
                )
            }
        }
    }

    fun stopTimer() {
        if (timerHandler.hasMessages(TIMER_WHAT)) {
            timerHandler.removeMessages(TIMER_WHAT)
        }

        // Example: a visit of 2500 ms logs 2500, while one of 800 ms logs nothing.
        if (staySince != 0L) {
            val time = System.currentTimeMillis() - staySince
            if (time > 1000) {
                ModuleDurationTime.onEvent(
                    "TopticNews_Time",
                    time,
                    NewsFragment.currentSpecialId.toString()
                )
            }
        }

        staySince = 0L
    }

    /**
     * A message already pending is not posted twice, but staySince is always reset, so a repeated
     * call restarts the measured duration.
     */
    fun startTimer() {
        if (!timerHandler.hasMessages(TIMER_WHAT)) {
            timerHandler.sendEmptyMessageDelayed(
                TIMER_WHAT,
                1000
            )
        }
        staySince = System.currentTimeMillis()
    }

    var paused = false
    /**
     * Set on every resume. It gates reporting in onPause and onPageHidden.
     */
    var shouldReportTopic: Boolean = false

    val newsLiveDataObserver = NewsLiveDataObserver(this)

    @SuppressLint("Range", "NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        shouldReportTopic = true

        // Ads are turned on and every row is rebound, so ad rows pick up the change.
        adapter?.adEnabled = true
        adapter?.notifyDataSetChanged()

        startTimer()
    }

    override fun onPause() {
        super.onPause()

        if (shouldReportTopic) {
            reportTopicExposure()
        }

        paused = false
        // Ads are turned off without rebinding the rows.
        adapter?.adEnabled = false

        stopTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.runCallbacks()
    }

    /**
     * Grows by one entry for each scheduleRefresh that passes the scroll check. The entries are
     * read by RefreshQueueCallback through uiHandler.
     */
    val pendingMessages = LinkedList<Int>()

    fun scheduleRefresh() {
        // A null tracker compares unequal to false, so calls made before initView, or while
        // scrolled is true, queue nothing.
        if (exposureHelper?.scrolled == false) {
            pendingMessages.offer(1)
            // Removing before sending keeps at most one message of this kind pending on uiHandler,
            // however many calls arrive.
            uiHandler.removeMessages(1)
            uiHandler.sendEmptyMessage(1)
        }
    }

    val uiHandler: Handler =
        Handler(Looper.getMainLooper(), RefreshQueueCallback(this))

    /**
     * Shares the value 1 with uiHandler's refresh message, but the two go to different handlers,
     * so they never meet.
     */
    val TIMER_WHAT = 1
}
