/*
 * Shows the news feed for one followed city, whose id and name come from the fragment arguments.
 * initView builds the adapter, divider decoration, scroll tracker and notice manager. It queues
 * the first load through loadNews and observes the view model's followCityNews live data through
 * NewsLiveDataObserver. onNewsLoaded builds the list that is shown: a pending post first, then the
 * received items with a notification hint and ad slots inserted. initData subscribes to event-bus
 * events that patch or filter the adapter's items in the view's coroutine scope, while onResume
 * and onPause together time how long this city's list stays on screen.
 */
package app.home.local

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.adapter.ExposureTracker
import app.adapter.NewsFeedAdapter
import app.adapters.SwitchCallback
import app.base.BaseFragment
import app.callbacks2.DispatchRunnable
import app.city.CityLocator
import app.databinding.ListBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import home.MainLocalFragment
import app.home.viewmodel.NewsViewModel
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import app.newsdetail2.NewsDetailNavigator.NewsDetailContract
import app.newsdetail2.NewsDetailNavigator.NewsDetailInput
import app.support.Analytics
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
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.ModuleDurationTime
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.notice.NoticeManager
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class FollowNewsFragment : BaseFragment<ListBinding>() {


    /**
     * Time in milliseconds when startReadTimer last ran; 0 means no visible span is being timed,
     * and reportStayDuration puts it back to 0.
     */
    var visibleStartTime = 0L
    /**
     * Empty string when the argument is missing; used as the key into pendingPosts, compared
     * against the selected city in onResume, and sent as the analytics city id.
     */
    val cityId by lazy { arguments?.getString("ex_data_key_city_id") ?: "" }
    val cityName by lazy { arguments?.getString("ex_data_key_city_name") ?: "" }
    val viewModel = NewsViewModel()
    /**
     * Holds every requested load type in call order; loadNews appends to it and posts message 1 to
     * handler, whose callback is LoadQueueHandler given this fragment.
     */
    val pendingRequests = LinkedList<Int>()
    val handler = Handler(Looper.getMainLooper(), LoadQueueHandler(this))
    var adapter: NewsFeedAdapter? = null
    var emptyView: NoNetworkView? = null
    var loadingView: EmptyTipView? = null
    var resultLauncher: ActivityResultLauncher<NewsDetailInput>? = null
    var itemDecoration: SectionDecoration? = null
    var listScrollListener: ExposureTracker? = null

    /**
     * Read by onNewsLoaded: when true, the shouldReport flag handed to the submit callback is
     * true.
     */
    var hasHint = false

    var noticeManager: NoticeManager<NewsModel>? = null

    override fun createBinding(): ListBinding =
        ListBinding.bind(layoutInflater.inflate(R.layout.list_follow_city, null, false))

    override fun initView() {
        val newsAdapter = NewsFeedAdapter(
            requireContext(),
            LocalItemClickLambda(this),
            LocalImageLoadLambda(this),
            from = "Local"
        )
        adapter = newsAdapter
        newsAdapter.lastKeyword = cityName
        newsAdapter.searchKeyword = cityId
        binding?.apply {
            list.itemAnimator = null
            list.adapter = newsAdapter
            this@FollowNewsFragment.noticeManager = NoticeManager(
                this@FollowNewsFragment,
                newsAdapter,
                "Local",
                LocalRetryLambda(this@FollowNewsFragment)
            )
            updateItemDecoration()
            // A new tracker is made each time the view is built, so it uses the current
            // back-to-top button. It is attached to the list each time the view is built.
            listScrollListener = ExposureTracker(
                "followCityNews",
                LocalReloadLambda(this@FollowNewsFragment),
                actionTop
            ).apply { start() }
            listScrollListener?.let { list.addOnScrollListener(it) }
        }
        // The first load is queued before the observer is attached, and the spinner is switched on
        // so the empty list does not look final.
        loadNews(0)
        binding?.swipeRefresh?.isRefreshing = true
        viewModel.followCityNewsLiveData.observe(viewLifecycleOwner, Observer(NewsLiveDataObserver(this)))
        binding?.apply {
            actionTop.visibility = View.GONE
            actionTop.alpha = 0f
            swipeRefresh.isRefreshing = true
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c5
                )
            )
            swipeRefresh.setOnRefreshListener(SwitchCallback(this@FollowNewsFragment, 4))
        }
    }

    override fun initData() {
        // Each observer below is tied to this fragment with CREATED as the minimum state and runs
        // on Dispatchers.Main.immediate, so an event posted on the main thread is handled at once
        // instead of being re-posted.
        val minState = Lifecycle.State.CREATED
        val dispatchQueue = Dispatchers.Main
        val bus = EventBusHolder.get()
        binding?.let { viewBinding ->
            viewBinding.actionTop.setOnSafeClickListener {
                Analytics.logEvent("Back_Top_Click", "From", "NewsList")
                viewBinding.list.scrollToPosition(0)
                // Resetting totalDy keeps the tracker's scroll distance in step with the jump to
                // the top.
                listScrollListener?.totalDy = 0
            }
        }
        bus?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val it = event as NetworkChangeEvent
            // ready is cleared before availability is checked, so one network event consumes the
            // flag even when the network is down, and no later event reloads until ready is set
            // again.
            if (ready) {
                ready = false
                if (it.isAvailable) {
                    loadNews(0)
                }
            }
        }
        bus?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val ev = event as LikeShareEvent
            // When the view is gone the owner live data holds null, so the event is dropped
            // without touching the adapter.
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                LikeShareUpdater(adapter, ev).invoke()
            }
        }
        bus?.observeEvent(
            this,
            AddCommentEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val it = event as AddCommentEvent
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                AddCommentUpdater(adapter, it).invoke()
            }
        }
        bus?.observeEvent(
            this,
            AddReplyEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val it = event as AddReplyEvent
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                AddReplyUpdater(adapter, it).invoke()
            }
        }
        bus?.observeEvent(
            this,
            DelCommentEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val it = event as DelCommentEvent
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                DelCommentUpdater(adapter, it).invoke()
            }
        }
        bus?.observeEvent(
            this,
            NoInterestedEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val ev = event as NoInterestedEvent
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                NoInterestedFilter(adapter, ev).invoke()
            }
        }
        bus?.observeEvent(
            this,
            BrowserModeChangeEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            updateItemDecoration()
        }
        bus?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val ev = event as BlockUserEvent
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                BlockUserFilter(adapter, ev).invoke()
            }
        }
        bus?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val ev = event as BlockMediaEvent
            // blockMediaNewsItems builds the coroutine body from the adapter as it is when the
            // event arrives.
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(block = blockMediaNewsItems(adapter, ev))
        }
        bus?.observeEvent(
            this,
            DelUserContentEvent::class.java.name,
            minState,
            dispatchQueue.immediate,
            false
        ) { event: Any ->
            val ev = event as DelUserContentEvent
          viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(block = delUserContentNewsItems(adapter, ev))
        }
    }

    /**
     * Posts a new RefreshEndEvent on the shared event bus.
     */
    fun postRefreshEnd() {
        val event = RefreshEndEvent()
        EventBusHolder.get()?.postEvent(
            false,
            RefreshEndEvent::class.java.name,
            event
        )
    }

    fun updateItemDecoration() {
        // The previous decoration is removed first; without this, each call would stack another
        // divider on the list.
        itemDecoration?.let {
            binding?.list?.removeItemDecoration(it)
        }
        // A missing key or a failed read both give mode 1.
        val browserMode = try {
            MMKV.defaultMMKV().decodeInt(
                "browser_mode_key_jp",
                1
            )
        } catch (e: Exception) {
            e.toString()
            1
        }
        // Mode 1 gives a 1dp divider with 16dp left and right insets; any other mode gives a 6dp
        // divider across the full width.
        val dt = if (browserMode == 1) {
            1
        } else {
            6
        }
        val dividerMargin = dpToPx(dt).toInt()
        itemDecoration = SectionDecoration(
            requireContext(),
            dividerMargin,
            ContextCompat.getColor(requireContext(), R.color.c3)
        ).apply {
            if (browserMode == 1) {
                leftInset = dpToPx(16f).toInt()
                rightInset = dpToPx(16f).toInt()
            }
            callback = object : SectionDecoration.SectionCallback {
                // Returns the item's checkDrawDivider result, and true when the adapter is missing
                // or the item at that position is null.
                public override fun isExcluded(position: Int): Boolean =
                    this@FollowNewsFragment.adapter?.let {
                        it.currentList[position]?.checkDrawDivider()
                    } ?: true
            }
            // Runs inside apply, so the new decoration is what gets attached and kept in
            // itemDecoration for the next removal.
            binding?.list?.addItemDecoration(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment is started; the returned result is ignored.
        resultLauncher =
            registerForActivityResult(NewsDetailContract()) {
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.runCallbacks()
        // Drops a queued load message so LoadQueueHandler does not run for a destroyed fragment.
        handler.removeMessages(1)
    }

    override fun onPause() {
        super.onPause()
        this.adapter?.adEnabled = false
        // Stops the read timer and reports the visible time for this pause.
        reportStayDuration()
    }

    override fun onResume() {
        super.onResume()
        this.adapter?.adEnabled = true
        this.adapter?.notifyDataSetChanged()
        // The selected city is the located city at position 0, otherwise followCities[position -
        // 1]; for example, position 2 maps to followCities[1]. Timing starts only when that id
        // equals this fragment's cityId.
        if (MainActivity.currentFragment == MainLocalFragment::class.java.name) {
            if (MainLocalFragment.selectedPosition == 0) {
                CityLocator.getCurrentCity().serviceCityId
            } else {
                (MainLocalFragment.followCities.getOrNull(MainLocalFragment.selectedPosition - 1) as? FollowCityListItem)?.id
            }?.run {
                if (this == cityId) {
                    startReadTimer()
                }
            }
        }
    }

    fun startReadTimer() {
        // The guard keeps a second resume from queuing another show event while one is still
        // pending.
        if (!timerHandler.hasMessages(timerMsgWhat))
            timerHandler.sendEmptyMessageDelayed(timerMsgWhat, 1000)
        visibleStartTime = System.currentTimeMillis()
    }

    val timerMsgWhat: Int = 1
    @SuppressLint("HandlerLeak")
    val timerHandler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                timerMsgWhat -> {
                    // Fires only after the list stayed visible for one second without a pause
                    // cancelling the message.
                    Analytics.logEvent("Local_FollowNews_Show", "City_ID", cityId)
                }
            }
        }
    }

    fun reportStayDuration() {
        // Cancelling here means a visit shorter than one second logs no show event.
        if (timerHandler.hasMessages(timerMsgWhat)) {
            timerHandler.removeMessages(timerMsgWhat)
        }
        if (visibleStartTime != 0L) {
            val stay = System.currentTimeMillis() - visibleStartTime
            // Resumed at t and paused at t + 2500 ms: the show event fired at t + 1000 and a 2500
            // ms duration is reported; a 900 ms visit reports nothing.
            if (stay > 1000L) {
                ModuleDurationTime.onEvent("Local_FollowNews_Time", stay, cityId)
            }
        }
        visibleStartTime = 0L
    }

    fun loadNews(type: Int) {
        // Remove-then-send coalesces the message: loadNews(0) then loadNews(1) before it is
        // handled leaves [0, 1] queued with one message 1 pending.
        pendingRequests.offer(type)
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
        try {
            // Each load clears the stored new-content flag and count; write failures are
            // swallowed.
            MMKV.defaultMMKV().encode("key_local_service_has_new", false)
        } catch (e: Exception) {
            e.toString()
        }
        try {
            MMKV.defaultMMKV().encode("key_check_local__news_count", 0)
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun onNewsLoaded(list: List<NewsModel>) {
        emptyView?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        val newList = ArrayList<NewsModel>().toMutableList()
        val hasPost = Ref.BooleanRef()
        val pair = pendingPosts[cityId]
        // compareAndSet lets the pending post be added only by the first load that sees it
        // unflagged; later loads skip it.
        if (pair?.first?.compareAndSet(false, true) == true) {
            newList.add(0, NewsModel.NorPostItem(pair.second))
            hasPost.element = true
        }
        // The hint is added only when notifications are off and list is non-empty. It goes into
        // a copy of the received list at index 1, so it sits after the first item.
        val news = ArrayList<NewsModel>(list)
        if (context?.let {
                !(it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .areNotificationsEnabled()
            } == true && news.isNotEmpty()
        ) {
            // With a single-item list, index 1 is the end, so the hint is appended after that
            // item.
            news.add(1, NewsModel.HintNoticeItem("notice"))
        }
        // Received items, hint and ads go after the pending post, if one was added.
        insertAdItems(newList, news, newList.size)
        val shouldReport = Ref.BooleanRef()
        if (hasHint) {
            shouldReport.element = true
        }
        // The submit callback gets the report flag, this fragment, the post flag and the value 3.
        adapter?.submitList(newList, DispatchRunnable(shouldReport, this, hasPost, 3))
    }

    fun insertAdItems(target: MutableList<NewsModel>, list: List<NewsModel>, index: Int) {
        val items = ArrayList<NewsModel>()
        // The first ad goes before received item 3 when nothing precedes the list.
        var adPos = 3
        /**
         * 去掉list顺序头部内含广告的个数
         */
        val offset = if (target.isNotEmpty()) {
            var count = 0
            // Only the first three items already in target are inspected.
            for (i in 0..2) {
                if (target.size > i) {
                    val item = target[i]
                    if (item !is NewsModel.CommonNewsItem) {
                        count++
                    }
                }
            }
            count
        } else 0
        adPos -= offset
        // With one pending post in target, offset is 1 and adPos 2: Local_First goes before item
        // 2, then at positions 6, 10 and 14, i is 1, 2 and 3, giving a large ad, a small ad and a
        // large ad; a list shorter than adPos + 1 gets no ads.
        list.forEachIndexed { position, model ->
            if (position == adPos) {
                items.add(NewsModel.AdItem("Local_First"))
            }
            if (position > adPos) {
                val inter = position - adPos
                if ((inter) % 4 == 0) {
                    val i = inter / 4
                    if (i % 2 != 0) {
                        items.add(NewsModel.AdItem("Local_followup_$i"))
                    } else {
                        items.add(NewsModel.AdSmallItem("Local_followup_$i"))
                    }
                }
            }
            items.add(model)
        }
        // All built items are inserted in one call at index, keeping anything already in target
        // before them.
        target.addAll(index, items)
    }

    companion object {
        // Posts to show at the top of a city's list, keyed by city id; the flag marks them as shown
        @JvmField
        val pendingPosts = HashMap<String, Pair<AtomicBoolean, News>>()
    }
}
