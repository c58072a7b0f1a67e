/*
 * Shows one news category as a swipe-to-refresh list and turns each ViewModel emission into an
 * adapter list that mixes news with ad rows and, when system notifications are off, a notice row.
 * Loads start in onResume, in the tracker and retry callbacks, or through requestRefresh. Results
 * arrive on topicLiveData, whose observer chooses between a no-network view, an empty tip view and
 * showNewsList or insertAds. Event-bus subscriptions made in initView and initData change or
 * filter the current list. The adapter built in initView is read by the observer, the event
 * handlers and the divider callback, and while it is null they do nothing. onResume and onPause
 * mark the visible period: they switch ads on the adapter, run a one-second impression timer and
 * report stay duration.
 */
package news.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.ModuleDurationTime
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.notice.NoticeManager
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.tencent.mmkv.MMKV
import app.adapter.ExposureTracker
import app.adapter.NewsFeedAdapter
import app.base.BaseFragment
import app.ui.callbacks.CallbackAdapter
import app.databinding.RefreshListBinding
import app.ui.decoration.SectionDecoration
import app.newsdetail2.NewsDetailNavigator
import app.analytics.ClickType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.Analytics
import app.support.dpToPx
import app.support.isDoubleTap
import app.support.isRapidTap
import app.support.isRefreshViewVisible
import app.support.loadFail
import app.support.setOnSafeClickListener
import app.home.viewmodel.NewsViewModel
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import java.util.LinkedList
import evranix.EventBusProvider
import evranix.EventBusCore

class PreferenceNewsFragment : BaseFragment<RefreshListBinding>() {

    var category: NewsCategory? = null
    var isStandalone = true
    var isAdLayoutEnabled = false
    val viewModel = NewsViewModel()
    /**
     * Set on every onResume; reportStayDuration uses it as the start of the stay it reports.
     */
    private var lastResumeTime = 0L
    /**
     * Cleared at the end of every topicLiveData emission and on pause; nothing here sets it to
     * true.
     */
    var isLoading = false
    /**
     * Becomes true on the first onResume, so a pause or hide before any resume reports no stay
     * duration.
     */
    private var shouldTrackOnPause = false
    /**
     * Makes onResume run the first load (second argument 0) only once; later resumes only rebind
     * the rows.
     */
    private var isFirstResume = true
    var adapter: NewsFeedAdapter? = null

    // Page state NewsFragment keeps while its pager shows or hides this page.
    var isShowing = false
    var showTime = 0L
    val newsAdapter: NewsFeedAdapter? get() = adapter

    /**
     * Reports the stay since the last resume when the pager hides the page, just as onPause does.
     */
    fun onPageHidden() {
        if (shouldTrackOnPause) reportStayDuration()
    }

    /**
     * Pauses only the exposure tracker; ads, timers and stay reporting stay as they are.
     */
    fun onTabPause() {
        exposureTracker?.pause()
    }

    fun resetPage() {
        binding?.list?.scrollToPosition(0)
    }

    fun refresh() = requestRefresh()
    /**
     * Built once in initView and also attached as the list's scroll listener.
     */
    var exposureTracker: ExposureTracker? = null
    private var noticeManager: NoticeManager<NewsModel>? = null
    private var emptyView: EmptyTipView? = null
    var noNetworkView: NoNetworkView? = null
    /**
     * Not read by any of the code shown here.
     */
    var wentToSettings = false
    /**
     * Every requestRefresh call adds one entry, even when its handler message replaces one still
     * pending.
     */
    val pendingRefreshQueue = LinkedList<Int>()
    /**
     * The callback object gets this fragment, and its messages are handled on the main thread.
     */
    val refreshHandler = Handler(Looper.getMainLooper(), ProgressPollHandler(this))
    private val REFRESH_MESSAGE = 1
    /**
     * Starts at 1 and is then replaced by the loadKey of each LiveData emission; the CLICK_NEW
     * handler puts it into the LoadParamBean it passes when opening a news item.
     */
    var loadKey = 1
    private var dividerDecoration: SectionDecoration? = null
    /**
     * Sends the category show event only when message REFRESH_MESSAGE survives its one-second
     * delay, that is when the page stayed resumed for at least a second.
     */
    private val impressionHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == REFRESH_MESSAGE) {
                Analytics
                        .trackEvent("NewsClassification_Show", "Topic_ID", (category?.id).toString())
            }
        }
    }
    /**
     * Zero means no timed visit is running; startImpressionTimer sets it and stopImpressionTimer
     * resets it.
     */
    private var pageStartTime: Long = 0

    override fun createBinding(): RefreshListBinding =
            RefreshListBinding.inflate(layoutInflater)

    /**
     * Subscribes by the event class's fully qualified name, so each event type has its own
     * channel. Delivery is tied to this fragment's lifecycle at state CREATED and uses
     * Dispatchers.Main.immediate. When the provider returns no bus, nothing is subscribed.
     */
    private inline fun <reified T : Any> observeEvent(noinline onReceived: (T) -> Unit) {
        val bus = EventBusProvider.get()
        bus?.observeEvent(
                this,
                T::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                onReceived,
        )
    }

    override fun initView() {
        observeEvent<LikeShareEvent> { event ->
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the work is cancelled with the fragment's lifecycle.
                LikeShareUpdateJob(this@PreferenceNewsFragment, event)
            }
        }
        observeEvent<AddCommentEvent> { event ->
            lifecycleScope.launch {
                AddCommentUpdateJob(this@PreferenceNewsFragment, event)
            }
        }
        observeEvent<AddReplyEvent> { event ->
            lifecycleScope.launchWhenCreated {
                addReplyCoroutine(this@PreferenceNewsFragment, event)
            }
        }
        observeEvent<DelCommentEvent> { event ->
            lifecycleScope.launch {
                delCommentCoroutine(this@PreferenceNewsFragment, event)
            }
        }
        observeEvent<NoInterestedEvent> { event ->
            lifecycleScope.launch {
                removeNoInterestedNews(this@PreferenceNewsFragment, event)
            }
        }
        observeEvent<BrowserModeChangeEvent> {
            // A browser mode change only rebuilds the divider decoration; the rows are not
            // reloaded.
            refreshItemDecoration()
        }
        // Removes every common news row whose media id matches the blocked media and submits the
        // filtered copy; other row types stay.
        observeEvent<BlockMediaEvent> { event ->
            val ads = adapter ?: return@observeEvent
            ads.currentList
                    .filterIndexed { index, newsModel ->
                        !(newsModel is NewsModel.CommonNewsItem && event.mediaId == newsModel.news.mediaId)
                    }
                    .also {
                        ads.submitList(it)
                    }
        }
        // Removes election discussion rows and post rows whose inner content userId matches the
        // blocked user; all other row types are kept.
        observeEvent<BlockUserEvent> { event ->
            val ads = adapter ?: return@observeEvent
            ads.currentList
                    .filterIndexed { index, newsModel ->
                        !when (newsModel) {
                            is NewsModel.ElectionDiscussItem -> event.userId == newsModel.news.realElectionContent?.userId
                            is NewsModel.NorPostItem -> event.userId == newsModel.news.realPostContent?.userId
                            else -> false
                        }
                    }
                    .also {
                        ads.submitList(it)
                    }
        }

        adapter = NewsFeedAdapter(
                requireContext(),
                onClickListener = { v, any, clickType ->
                    if (isRapidTap()) {
                        return@NewsFeedAdapter
                    }
                    when (clickType) {
                        ClickType.CLICK_NEW -> {
                            // CLICK_NEW always carries a News, so this cast throws if another type
                            // comes in.
                            val model = any as News
                            // Sets the read flag on the model before opening it, but only the
                            // click event and the navigation need an attached activity and a
                            // category.
                            model.isRead = 1
                            activity?.also {
                                category?.also { category ->
                                    Analytics.trackEvent(
                                            "NewsClassification_Click",
                                            "Topic_ID",
                                            category.id.toString(),
                                    )
                                    // Built from the newest loadKey, so the detail screen gets the
                                    // key of the last load that emitted.
                                    val loadParam = LoadParamBean("", loadKey, 0L)
                                    NewsDetailNavigator.openNews(
                                            requireActivity(),
                                            model,
                                            category.id,
                                            loadParam,
                                    )
                                }
                            }
                        }

                        // A close click hides the notice through NoticeManager and does not touch
                        // the adapter list directly.
                        ClickType.CLICK_CLOSE_ACTION -> noticeManager?.hide()

                        ClickType.CLICK_TOPIC_ACTION -> {
                            any?.let {
                                if (it is SubjectResp) {
                                    // A null subjectName is passed as an empty string.
                                    SubjectNewsActivity.start(
                                            requireActivity(), it.id.toLong(), it.subjectName ?: ""
                                    )
                                }
                            }
                        }

                        ClickType.CLICK_COMMENT_ACTION -> {
                            any?.let {
                                if (it is News) {
                                    CommentListActivity.start(
                                            requireActivity(), it.objType, it.newsId, false
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                },
                onFailLoadImage = { view, any, type ->
                    if (type == ClickType.LOAD_CACHE_IMAGE && any is News && view is ShapeableImageView) {
                        // Only cached-image failures on a ShapeableImageView for a News item are
                        // handled; the retry is tied to lifecycleScope.
                        loadFail(any, view, lifecycleScope)
                    }
                },
                from = "Home_" + (category?.name ?: "Preference"),
        )

        binding?.also { viewBinding ->
            viewBinding.list.itemAnimator = null
            viewBinding.list.adapter = adapter
            val place = "Home_" + (category?.name ?: "Preference")
            // The trailing lambda lets the notice trigger requestRefresh, so its refreshes take
            // the same handler path as pull-to-refresh.
            noticeManager = NoticeManager(
                    host = this@PreferenceNewsFragment,
                    listAdapter = adapter,
                    place = place,
            ) {
                requestRefresh()
            }
            refreshItemDecoration()
            // The tracker is created only once, so running initView again does not add a second
            // timer.
            if (exposureTracker == null) {
                exposureTracker = ExposureTracker(
                        "preferenceNews", {
                    // The callback loads with argument 1 unless isDoubleTap reports a double tap;
                    // without a category it does nothing.
                    if (!isDoubleTap()) {
                        category?.also {
                            viewModel.loadCategoryNews(it, 1)
                        }
                    }
                }, viewBinding.actionTop
                ).apply { start() }
            }
            exposureTracker?.also { tracker ->
                viewBinding.list.addOnScrollListener(tracker)
            }
            viewBinding.actionTop.setOnSafeClickListener {
                Analytics.trackEvent("Back_Top_Click", "From", "NewsList")
                viewBinding.list.scrollToPosition(0)
                // Resets the tracker's scroll offset by hand, because scrollToPosition may not
                // report the jump as a normal scroll delta.
                exposureTracker?.totalDy = 0
            }
        }
        // The spinner shows until the first emission; the end of the observer always turns it off
        // again.
        binding?.refreshLayout?.isRefreshing = true
        viewModel.topicLiveData.observe(this) { data: NewsLiveData? ->
            if (data != null) {
                // Stored before anything else, so even an emission that adds no rows updates the
                // key for later clicks.
                loadKey = data.loadKey
                val ads = adapter
                if (ads != null) {
                    if (data.noNetWork) {
                        // A cached list is kept when offline; only an empty adapter is replaced
                        // with the no-network view or with offline news.
                        if (ads.currentList.isEmpty()) {
                            if (data.news.isEmpty()) {
                                // The no-network view is created and attached only once, and the
                                // list is hidden only then; later emissions just show the view
                                // again.
                                if (noNetworkView == null) {
                                    noNetworkView = NoNetworkView(requireContext())
                                    noNetworkView!!.attachTo(binding?.root)
                                    binding?.list?.visibility = View.GONE
                                }
                                noNetworkView?.setRetryListener { v ->
                                    category?.also { viewModel.loadCategoryNews(it, 1) }
                                    binding?.refreshLayout?.isRefreshing = false
                                }
                                emptyView?.visibility = View.GONE
                                noNetworkView?.visibility = View.VISIBLE
                            } else {
                                showNewsList(data.news)
                            }
                            // Posted only when the adapter was empty, so a first load always ends
                            // with a RefreshEndEvent whatever it showed.
                            postRefreshEndEvent(this)
                        } else {
                            noNetworkView?.visibility = View.GONE
                            binding?.list?.visibility = View.VISIBLE
                            emptyView?.visibility = View.GONE
                            // An offline emission with no news makes the last row rebind with an
                            // empty payload; with a single row or none, nothing happens.
                            if (data.news.isEmpty()) {
                                val itemCount = adapter?.currentList?.size ?: 0
                                if (itemCount > 1) {
                                    adapter?.notifyItemChanged(itemCount - 1, "")
                                }
                            }
                        }
                    } else if (ads.currentList.isEmpty()) {
                        if (data.news.isEmpty()) {
                            noNetworkView?.visibility = View.GONE
                            // The empty tip view is created only on the first empty result; after
                            // that it is only shown again.
                            val delayParent = emptyView
                            if (delayParent != null) {
                                delayParent.visibility = View.VISIBLE
                            } else {
                                emptyView = EmptyTipView(requireContext())
                                emptyView!!.attachTo(binding?.root)
                            }
                            binding?.list?.visibility = View.GONE
                        } else {
                            showNewsList(data.news)
                        }
                        postRefreshEndEvent(this)
                    } else {
                        // Example: with 12 rows and no new news, row 11 is rebound with payload ""
                        // and the list keeps its content.
                        if (data.news.isEmpty()) {
                            val itemCount = adapter?.currentList?.size ?: 0
                            if (itemCount > 1) {
                                adapter?.notifyItemChanged(itemCount - 1, "")
                            }
                        } else {
                            noNetworkView?.visibility = View.GONE
                            binding?.list?.visibility = View.VISIBLE
                            emptyView?.visibility = View.GONE
                            // The adapter list is replaced by a list built from this emission
                            // alone; no rows of the current list are carried over.
                            val insertList = arrayListOf<NewsModel>().toMutableList()
                            val context = context
                            // A detached fragment has no context, and then no notice is inserted.
                            val notificationsDisabled = if (context != null) {
                                !(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                                        .areNotificationsEnabled()
                            } else {
                                false
                            }
                            // The notice goes in at index 1, directly after the first news item,
                            // and before ads are placed. It therefore counts toward the ad
                            // positions. It goes into a copy; the list that came with the LiveData
                            // emission stays.
                            val news = ArrayList<NewsModel>(data.news)
                            if (notificationsDisabled && data.news.isNotEmpty()) {
                                news.add(1, NewsModel.HintNoticeItem("notice"))
                            }
                            // Starts at offset 0 of the empty insertList, so the ad positions
                            // count from the top of the new list.
                            insertAds(insertList, news, insertList.size)
                            adapter?.submitList(insertList)
                        }
                    }
                }
            }
            // Runs for every emission, null data and a null adapter included, so the spinner and
            // loading flag never stay set.
            binding?.refreshLayout?.isRefreshing = false
            isLoading = false
        }
    }

    override fun initData() {
        // The back-to-top button starts hidden and fully transparent.
        binding?.actionTop?.visibility = View.GONE
        binding?.actionTop?.alpha = 0f
        binding?.refreshLayout?.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.c5)
        )
        binding?.refreshLayout?.isRefreshing = true
        // The pull-to-refresh listener gets this fragment through CallbackAdapter.
        binding?.refreshLayout?.setOnRefreshListener(CallbackAdapter(this))
        observeEvent<NetworkChangeEvent> { event ->
            if (ready) {
                ready = false
                if (event.isAvailable) {
                    requestRefresh()
                }
            }
        }
    }

    /**
     * Lays the news out with ad rows at fixed offsets and inserts the result into destinationList
     * at adInsertionStartPosition. index counts positions in the new block, ads included. With an
     * empty destination and ad layout off, adFirstIndex is 1 + 4 = 5: the first ad sits at 5, and
     * follow-up ads at 10, 15, 20 get adIndex 2, 3, 4, where even numbers give a small ad and odd
     * ones a full ad. With ad layout on, ads sit at 2, 7, 12.
     */
    private fun insertAds(
            destinationList: MutableList<NewsModel>,
            newsList: List<NewsModel>,
            adInsertionStartPosition: Int,
    ) {
        var index = adInsertionStartPosition
        val insertionList = mutableListOf<NewsModel>()
        // The first ad slot moves down by one when the list already starts with a hint header
        var adFirstIndex = if (destinationList.isNotEmpty() && destinationList[0] is NewsModel.HintHeadItem) 2
        else 1
        adFirstIndex += (if (isAdLayoutEnabled) 1 else 4)
        for (item in newsList) {
            // After the first ad, index is adFirstIndex + 1, so the follow-up test in the same
            // pass fails; at least one news item always comes between ads.
            if (index == adFirstIndex) {
                insertionList.add(
                        NewsModel.AdItem("${category?.name}_First")
                )
                index++
            }
            // Both checks run before the item is added, so an ad goes only in front of a news item
            // and never at the end of the list.
            if (index > adFirstIndex && (index - adFirstIndex) % 5 == 0) {
                val adIndex = (index + 1) / 5
                if (adIndex % 2 == 0) {
                    insertionList.add(
                            NewsModel.AdSmallItem("${category?.name}_followup_\$$adIndex")
                    )
                } else {
                    insertionList.add(
                            NewsModel.AdItem("${category?.name}_followup_$adIndex")
                    )
                }
                index++
            }
            insertionList.add(item)
            index++
        }
        // All rows go in with one addAll call, so rows already in destinationList move down as a
        // block.
        destinationList.addAll(adInsertionStartPosition, insertionList)
    }

    /**
     * Measures from the last resume to now, so calling it twice without a resume in between
     * reports overlapping spans.
     */
    private fun reportStayDuration() {
        val startTime = lastResumeTime
        val endTime = System.currentTimeMillis()
        val value = category?.name ?: "PreferenceFragment"
        Analytics.trackStayDuration(startTime, endTime, value)
        // With no category, both reports use the name PreferenceFragment.
        exposureTracker?.reportTitleShowTimes(category?.name ?: "PreferenceFragment")
    }

    private fun refreshItemDecoration() {
        // The old decoration is removed first; without this, every mode change would add one more
        // divider.
        dividerDecoration?.also { decoration ->
            binding?.list?.removeItemDecoration(decoration)
        }
        // Mode 1 is the default and is also used when reading from MMKV throws.
        val mode: Int =
                try {
                    MMKV
                            .defaultMMKV()
                            .decodeInt("browser_mode_key_jp", 1)
                } catch (e: Exception) {
                    e.toString()
                    1
                }
        // Mode 1 draws a 1 dp divider with 16 dp insets on both sides; any other mode draws a
        // full-width 6 dp divider.
        val dividerHeight = (if (mode == 1) 1.dpToPx() else 6.dpToPx()).toInt()
        dividerDecoration = SectionDecoration(
                requireContext(), dividerHeight, ContextCompat.getColor(requireContext(), R.color.c3)
        ).apply {
            if (mode == 1) {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            }
            callback = object : SectionDecoration.SectionCallback {
                // With no adapter, every position is excluded. Otherwise the item's
                // checkDrawDivider result decides whether a divider is skipped.
                override fun isExcluded(position: Int): Boolean =
                        adapter?.currentList?.get(position)?.checkDrawDivider() ?: true
            }
        }.also { decoration ->
            binding?.list?.addItemDecoration(decoration)
        }
    }

    fun isRefreshing(): Boolean {
        val d = binding?.refreshLayout ?: return false
        // Reports whether the refresh indicator is visible, which need not match isLoading.
        return d.isRefreshViewVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Adapter callbacks run only after super.onDestroy has returned.
        adapter?.runCallbacks()
    }

    override fun onPause() {
        super.onPause()
        if (shouldTrackOnPause) {
            reportStayDuration()
        }
        isLoading = false
        // Ads are switched off on the adapter while paused; onResume switches them on again and
        // rebinds every row.
        adapter?.adEnabled = false
        stopImpressionTimer()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            category?.let {
                viewModel.loadCategoryNews(
                        it,
                        0,
                )
            }
        }
        lastResumeTime = System.currentTimeMillis()
        shouldTrackOnPause = true
        adapter?.adEnabled = true
        // Rebinds every row so that ad rows see the adEnabled flag set just before.
        adapter?.notifyDataSetChanged()
        // Each resume starts a new timed visit; a show event already pending is not sent twice.
        startImpressionTimer()
    }

    /**
     * Builds the list the same way as the online branch of the observer: overlays are hidden, the
     * notice goes in at index 1 when notifications are off, then ads are added and the whole list
     * is submitted.
     */
    private fun showNewsList(list: List<NewsModel>) {
        noNetworkView?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        // Always empty here, so insertAds uses base position 1 for the first ad.
        var destinationList = arrayListOf<NewsModel>().toMutableList()
        val context = context
        val notificationsDisabled = if (context != null) {
            !(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .areNotificationsEnabled()
        } else {
            false
        }
        val news = ArrayList<NewsModel>(list)
        // Example: with 3 news items and notifications off, the notice becomes row 1 and the news
        // items follow at rows 0, 2 and 3.
        if (notificationsDisabled && list.isNotEmpty()) {
            news.add(1, NewsModel.HintNoticeItem("notice"))
        }
        insertAds(destinationList, news, destinationList.size)
        adapter?.submitList(destinationList)
    }

    fun requestRefresh() {
        // The entry is added before the message is replaced, so the queue keeps one entry per call
        // while the handler gets one message.
        pendingRefreshQueue.offer(1)
        // Dropping the pending message first merges refresh requests made before the handler runs
        // into one message.
        refreshHandler.removeMessages(1)
        refreshHandler.sendEmptyMessage(1)
    }

    private fun stopImpressionTimer() {
        with(impressionHandler) {
            // Leaving within a second cancels the delayed show event, so a short visit sends no
            // impression.
            if (hasMessages(REFRESH_MESSAGE)) {
                removeMessages(REFRESH_MESSAGE)
            }
            if (pageStartTime != 0L) {
                val duration = System.currentTimeMillis() - pageStartTime
                // Visits of one second or less send no duration event, but the start time is reset
                // in any case.
                if (duration > 1000) {
                    ModuleDurationTime.onEvent(
                            "NewsClassification_Time", duration, category?.id?.toString() ?: ""
                    )
                }
            }
            pageStartTime = 0
        }
    }

    /**
     * Only one delayed message is ever pending, because a second resume does not queue another.
     */
    private fun startImpressionTimer() {
        if (!impressionHandler.hasMessages(REFRESH_MESSAGE)) {
            impressionHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE, 1000)
        }
        pageStartTime = System.currentTimeMillis()
    }

    companion object {
        @JvmStatic
        fun postRefreshEndEvent(fragment: PreferenceNewsFragment) {
            val event = RefreshEndEvent()
            val bus = EventBusProvider.get()
            if (bus != null) {
                bus.postEvent(false, RefreshEndEvent::class.java.name, event)
            }
        }
    }
}
