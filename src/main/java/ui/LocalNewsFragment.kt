/*
 * Shows the local news feed in a RecyclerView and drives its reloads, layout decoration and
 * exposure analytics. loadNextPage queues a page position, and refreshHandler hands the queued
 * positions to NewsViewModel.loadMoreForyou one at a time. showNewsList builds the final list from
 * loaded items by inserting hint, ad, footer and location-prompt items, then submits it to the
 * adapter. Event-bus subscriptions made in initData trigger full reloads or in-place adapter
 * edits. onResume and onPause switch ads on and off and start or stop delayed analytics messages
 * on trackingHandler; MMKV keeps the flags that outlive the fragment.
 */
package ui

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.adapter.ExposureTracker
import app.adapter.NewsFeedAdapter
import app.newsdetail2.NewsDetailNavigator
import network.isNetworkAvailable
import app.base.BaseFragment
import app.city.CityLocator
import app.databinding.LocalNewsBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import home.MainLocalFragment
import app.home.viewmodel.NewsViewModel
import app.image.transform.LocalEmptyView
import app.image.transform.NoNetworkView
import app.location.LocationSetting
import app.support.Analytics
import app.support.DateFormatter
import app.support.dpToPx
import app.support.dpToPxF
import app.support.setOnSafeClickListener
import app.ui.decoration.SectionDecoration
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshHomeEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.ModuleDurationTime
import com.telrenia.android.localnews.notice.NoticeManager
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import news.ui.LoadCacheImageHandler
import news.ui.LocalFeedClickHandler
import news.ui.LocalNewsObserver
import app.home.local.AddCommentUpdater
import app.home.local.AddReplyUpdater
import app.home.local.BlockUserFilter
import app.home.local.DelCommentUpdater
import app.home.local.LikeShareUpdater
import app.home.local.NoInterestedFilter
import app.home.local.blockMediaNewsItems
import app.home.local.delUserContentNewsItems

class LocalNewsFragment : BaseFragment<LocalNewsBinding>() {

    var noticeManager: NoticeManager<NewsModel>? = null

    /**
     * Created once in initView and kept on the fragment, so a recreated view reuses the same
     * tracker and only gets it added again as a scroll listener.
     */
    var exposureTracker: ExposureTracker? = null

    private var browserModeDecoration: SectionDecoration? = null

    /**
     * FIFO of page positions filled by loadNextPage and drained one entry per refreshHandler
     * message.
     */
    private val pendingRefreshQueue = LinkedList<Int>()

    private val loadingFlag = AtomicBoolean(false)

    /**
     * Start time of the current visible period, in epoch milliseconds; 0 means no period is
     * running, and stopLocationTimer then logs no duration.
     */
    private var locationStartTime = 0L

    /**
     * When true, showNewsList scrolls the list up by 2 px after each submit.
     */
    var isCachedMode = false

    /**
     * Both launchers are registered in onCreate because the Activity Result API needs registration
     * before the fragment is started; their result callbacks are empty.
     */
    private var locationProviderLauncher: ActivityResultLauncher<LocationSetting.LocationSettingContractInput>? =
        null

    var permissionLauncher: ActivityResultLauncher<NewsDetailNavigator.NewsDetailInput>? = null

    /** Set when a retry finds no network: the next network-available event reloads the list. */
    private var needRefreshOnNetwork = false

    var adapter: NewsFeedAdapter? = null
    val locationHelper: NewsViewModel = NewsViewModel()

    var emptyView: NoNetworkView? = null
    var placeholderView: LocalEmptyView? = null

    private val WHAT_SHOW_LOCATION_NEWS = 1
    private val WHAT_LOCAL_TOP_SHOW = 2

    /**
     * One shared footer instance, appended as the last item on every showNewsList call after its
     * desc is reset.
     */
    var expandFooter = NewsModel.ExpandItem("local_footer")

    override fun createBinding(): LocalNewsBinding {
        return LocalNewsBinding.inflate(layoutInflater, null, false)
    }

    override fun initView() {
        // The adapter gets the display city name as lastKeyword and the service city id as
        // searchKeyword.
        adapter = NewsFeedAdapter(requireContext(), LocalFeedClickHandler(this),
            LoadCacheImageHandler(this), this, "Local").apply {
            val cityId = CityLocator.getServiceCityId2()
            val cityName = CityLocator.getDisplayCityName2()
            lastKeyword = cityName
            searchKeyword = cityId
        }
        binding?.apply {
            // Removing the item animator means list diffs are applied without change animations.
            list.itemAnimator = null
            list.adapter = adapter
            // The callback given to NoticeManager rebuilds the divider decoration.
            noticeManager =
                NoticeManager(this@LocalNewsFragment, adapter, "Local") {
                    updateBrowserModeDecoration()
                }

            updateBrowserModeDecoration()

            if (exposureTracker == null) {
                exposureTracker =
                    ExposureTracker("localNews", {
                        // The tracker's callback requests position 0 through the same queue that
                        // pull-to-refresh uses.
                        loadNextPage(0)
                    }, actionTop)
                exposureTracker?.start()
            }
            exposureTracker?.let {
                list.addOnScrollListener(it)
            }
        }
        // The first load is queued here, and the spinner is shown until a later step stops it.
        loadNextPage(0)
        binding?.swipeRefresh?.isRefreshing = true
        locationHelper.localPopupLiveData.observe(this, LocalNewsObserver(this)::invoke)
        binding?.let { mBinding ->
            mBinding.actionTop.visibility = View.GONE
            mBinding.actionTop.alpha = 0f
            mBinding.swipeRefresh.apply {
                isRefreshing = true
                setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
                setOnRefreshListener {
                    loadNextPage(0)
                }
            }
        }
    }

    override fun initData() {
        EventBusHolder.getCore()?.observeEvent(this,
            NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: NetworkChangeEvent ->
            if (needRefreshOnNetwork) {
                needRefreshOnNetwork = false
                // The flag is cleared on the first network event after a failed retry, even when
                // that event reports no network, so only that one event can trigger the reload.
                if (event.isAvailable) {
                    loadNextPage(0)
                }
            }
        }

        EventBusHolder.getCore()?.observeEvent(this,
            RefreshHomeEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { _: RefreshHomeEvent -> loadNextPage(0) }

        binding?.let { mBinding ->
            mBinding.actionTop.setOnSafeClickListener {
                Analytics.logParamEvent("Back_Top_Click",
                    "From", "NewsList")
                mBinding.list.scrollToPosition(0)
                // The tracker's scroll offset is reset to 0 along with the jump to the top, so it
                // matches the list position again.
                exposureTracker?.totalDy = 0
            }
        }
        EventBusHolder.getCore()?.observeEvent(this,
            LocationEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: LocationEvent ->
            if (event.code == 0) {
                locationHelper.resetRecommendState()
                loadNextPage(0)
            }
        }
        EventBusHolder.getCore()?.observeEvent(this,
            FollowCityEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { _: FollowCityEvent ->
            locationHelper.resetRecommendState()
            loadNextPage(0)
        }
        EventBusHolder.getCore()?.observeEvent(this,
            LikeShareEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: LikeShareEvent ->
            lifecycleScope.launch {
                // Each item-level event is applied in lifecycleScope, so the edit is tied to the
                // fragment's lifecycle and does not trigger a full reload.
                LikeShareUpdater(adapter, event).invoke()
            }
        }
        EventBusHolder.getCore()?.observeEvent(this,
            AddCommentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: AddCommentEvent ->
            lifecycleScope.launch {
                AddCommentUpdater(adapter, event).invoke()
            }
        }
        EventBusHolder.getCore()?.observeEvent(this,
            AddReplyEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: AddReplyEvent ->
            lifecycleScope.launch {
                AddReplyUpdater(adapter, event).invoke()
            }
        }
        EventBusHolder.getCore()?.observeEvent(this,
            DelCommentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: DelCommentEvent ->
            lifecycleScope.launch {
                DelCommentUpdater(adapter, event).invoke()
            }
        }
        EventBusHolder.getCore()?.observeEvent(this,
            NoInterestedEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: NoInterestedEvent ->
            lifecycleScope.launch {
                NoInterestedFilter(adapter, event).invoke()
            }
        }
        EventBusHolder.getCore()?.observeEvent(this,
            BlockUserEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: BlockUserEvent ->
            lifecycleScope.launch {
                BlockUserFilter(adapter, event).invoke()
            }
        }

        EventBusHolder.getCore()?.observeEvent(this,
            BlockMediaEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: BlockMediaEvent ->
            lifecycleScope.launch(block = blockMediaNewsItems(adapter, event))
        }

        EventBusHolder.getCore()?.observeEvent(this,
            DelUserContentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { event: DelUserContentEvent ->
            lifecycleScope.launch(block = delUserContentNewsItems(adapter, event))
        }
        EventBusHolder.getCore()?.observeEvent(this,
            BrowserModeChangeEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false) { _: BrowserModeChangeEvent ->
            updateBrowserModeDecoration()
        }
    }

    /**
     * Inserts a one-time location prompt and returns true only when it does. It needs three
     * conditions: coarse location is not granted, the app was installed more than 1 day ago, and
     * the MMKV flag is unset. A failed MMKV read counts as unset.
     */
    fun addLocationPromptItem(list: MutableList<NewsModel>): Boolean {
        val permission = ContextCompat.checkSelfPermission(
            NewsApplication.application,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        val isGranted =
            permission == PackageManager.PERMISSION_GRANTED
        if (!isGranted && DateFormatter.installDays() > 1) {
            val hasShow = try {
                MMKV.defaultMMKV().decodeBool(
                    KEY_ADD_ITEM,
                    false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (!hasShow) {
                // indexOfFirst gives -1 when there is no header, so the prompt then goes to index
                // 0; with a header at index 2 it goes to index 3.
                val index = list.indexOfFirst {
                    it is NewsModel.LocalTopHeaderItem
                }
                list.add(index + 1, NewsModel.ForyouLocationItem())
                try {
                    // Setting the flag makes the prompt appear once per install, even if the list
                    // is rebuilt later.
                    MMKV.defaultMMKV().encode(
                        KEY_ADD_ITEM, true)
                } catch (e: Exception) {
                    e.toString()
                }
                return true
            }
        }
        val permission2 = ContextCompat.checkSelfPermission(
            NewsApplication.application,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        val dayCount2 = DateFormatter.installDays()
        try {
            MMKV.defaultMMKV().decodeBool(
                KEY_ADD_ITEM, false)
        } catch (e: Exception) {
            e.toString()
        }
        return false
    }

    // 插入广告
    fun insertAdItems(allDatas: MutableList<NewsModel>, list: List<NewsModel>, start: Int) {
        val datas = ArrayList<NewsModel>()
        val firstAd = 3
        val otherAds = 4
        var countSmall = 0
        for (i in 0 until firstAd) {
            if ((allDatas.size > i) &&
                (allDatas[i] !is NewsModel.CommonNewsItem)) {
                countSmall += 1
            }
        }
        val fixedIndex = firstAd - countSmall
        for ((index, item) in list.withIndex()) {
            if (index == fixedIndex) {
                datas.add(NewsModel.AdItem("Local_First"))
            }
            if ((index > fixedIndex)) {
                val dif = index - fixedIndex
                if (dif % otherAds == 0) {
                    val adPostion = dif / otherAds
                    if (adPostion % 2 != 0) {
                        datas.add(NewsModel.AdItem("Local_followup_${adPostion}"))
                    } else {
                        datas.add(NewsModel.AdSmallItem("Local_followup_${adPostion}"))
                    }
                }
            }
            datas.add(item)
        }
        // The built block is inserted at start in one step; start is the current size of allDatas
        // when called from showNewsList.
        allDatas.addAll(start, datas)
    }

    /**
     * Replaces the divider decoration from the stored browser mode. Mode 1, which is also the
     * value when the read fails, draws 1 dp dividers with 16 dp side insets. Any other mode draws
     * 6 dp dividers with no insets set. The old decoration is removed first so that dividers do
     * not stack.
     */
    private fun updateBrowserModeDecoration() {
        browserModeDecoration?.let { binding?.list?.removeItemDecoration(it) }
        val style = try {
            MMKV.defaultMMKV().decodeInt(
                KEY_BROWSER_MODE, 1)
        } catch (e: Exception) {
            e.toString()
            1
        }
        val common1 = (if (style == 1) 1.dpToPx() else 6.dpToPx()).toInt()
        browserModeDecoration = SectionDecoration(requireContext(), common1,
            ContextCompat.getColor(requireContext(), R.color.c3)).apply {
            if (style == 1) {
                leftInset = 16f.dpToPxF().toInt()
                rightInset = 16f.dpToPxF().toInt()
            }
            callback = object : SectionDecoration.SectionCallback {
                // With no adapter or list, the result is null and the `!= false` check makes the
                // position excluded. When checkDrawDivider() is false, the position is not
                // excluded. When it is true and a previous item exists, the non-local return
                // excludes the position unless that previous item is a LocalKrBlogRecommend or
                // LocalTopHeaderItem.
                override fun isExcluded(pos: Int): Boolean {
                    return adapter?.currentList?.let { list ->
                        val checkDrawDivider = list[pos]?.checkDrawDivider() ?: true
                        if (checkDrawDivider) {
                            val prev = list.getOrNull(pos - 1)
                            if (prev != null) {
                                return !(prev is NewsModel.LocalKrBlogRecommend || prev is NewsModel.LocalTopHeaderItem)
                            }
                        }
                        checkDrawDivider
                    } != false
                }
            }
        }
        binding?.list?.addItemDecoration(browserModeDecoration!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationProviderLauncher = registerForActivityResult(LocationSetting.LocationSettingContract()) {}
        permissionLauncher = registerForActivityResult(NewsDetailNavigator.NewsDetailContract()) {}
    }

    /**
     * Only the pending message is removed; positions still in pendingRefreshQueue stay there.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.runCallbacks()
        refreshHandler.removeMessages(1)
    }

    override fun onPause() {
        super.onPause()
        adapter?.adEnabled = false
        stopLocationTimer()
    }

    override fun onResume() {
        super.onResume()
        adapter?.adEnabled = true
        // A full rebind follows so that items can pick up adEnabled being true again.
        adapter?.notifyDataSetChanged()
        // The timer runs only while the local tab is the current fragment and page 0 of
        // MainLocalFragment is selected.
        if (MainActivity.currentFragment == MainLocalFragment::class.java.name) {
            if (MainLocalFragment.selectedPosition == 0) {
                startLocationTimer()
            }
        }
    }

    fun showNewsList(list: List<NewsModel>) {
        emptyView?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        placeholderView?.visibility = View.GONE
        var scroll = false
        val dataList = arrayListOf<NewsModel>().toMutableList()
        var pos = 0
        // Order of the built list: optional more-city hint, then news with its ads, then the
        // footer, and finally the location prompt, which is inserted by index.
        if (locationHelper.isFollowingCurrentCity()) {
            dataList.add(0, NewsModel.LocalHintMoreCityItem("more city"))
            pos++
        }
        // Without a context, notifications are treated as enabled and no notice hint is added.
        val notificationsDisabled = context?.let {
            !(it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        } ?: false
        val news = ArrayList<NewsModel>(list)
        if (notificationsDisabled && list.isNotEmpty()) {
            // The notice hint goes right after the first LocalTopHeaderItem, or at index 0 when
            // there is none (-1 + 1).
            val index = list.indexOfFirst { it is NewsModel.LocalTopHeaderItem } + 1
            news.add(index, NewsModel.HintNoticeItem("notice"))
        }
        insertAdItems(dataList, news, dataList.size)
        var inverseScroll = false
        if (isCachedMode) {
            inverseScroll = true
        }
        expandFooter.desc = "local_expand_no_network"
        dataList.add(expandFooter)
        addLocationPromptItem(dataList)
        // The callback runs after the diff is committed, so any scroll nudge applies to the new
        // list.
        adapter?.submitList(dataList) {
            if (scroll) {
                binding?.list?.scrollBy(0, 2)
            }
            if (inverseScroll) {
                binding?.list?.scrollBy(0, -2)
            }
        }
    }

    // Handles queued refresh requests one at a time on the main thread.
    private val refreshHandler: Handler = Handler(Looper.getMainLooper()) {
        // Processes one queued position per message and re-posts itself 1000 ms later while
        // entries remain. For example, three loadNextPage calls in one frame leave one message and
        // three entries; they reach loadMoreForyou at about 0 s, 1 s and 2 s. While the fragment
        // is not added, nothing is polled and nothing is re-posted.
        when (it.what) {
            1 -> {
                if (isAdded) {
                    pendingRefreshQueue.poll()?.let { position ->
                        locationHelper.loadMoreForyou(position)
                    }
                    if (pendingRefreshQueue.size > 0) {
                        refreshHandler.removeMessages(1)
                        refreshHandler.sendEmptyMessageDelayed(1, 1000)
                    }
                }
                true
            }

            else -> false
        }
    }

    /** Retry of the no-network view: reloads now, or once the network is back when offline. */
    fun retry(view: View) {
        if (view.context.isNetworkAvailable()) {
            loadNextPage(0)
        } else {
            needRefreshOnNetwork = true
        }
    }

    /**
     * Each call removes any pending message and sends a new one immediately, so the newest request
     * starts the drain right away and does not wait out the 1000 ms delay. The two MMKV values are
     * then reset to false and 0, and write failures are ignored.
     */
    fun loadNextPage(position: Int) {
        pendingRefreshQueue.offer(position)
        refreshHandler.removeMessages(1)
        refreshHandler.sendEmptyMessage(1)
        try {
            MMKV.defaultMMKV().encode(
                "key_local_service_has_new",
                false)
        } catch (e: Exception) {
            e.toString()
        }
        try {
            MMKV.defaultMMKV().encode(
                "key_check_local__news_count", 0)
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Reports the range from the first to the last visible position to the tracker; it does
     * nothing unless the list uses a LinearLayoutManager.
     */
    fun reportVisibleItems() {
        exposureTracker?.let { tracker ->
            binding?.list?.let { mRecyclerView ->
                if (mRecyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    tracker.reportExposure(mRecyclerView,
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition(), layoutManager)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
        const val KEY_BROWSER_MODE = "browser_mode_key_jp"
        private const val KEY_ADD_ITEM = "show_foryou_location_item"
        /**
         * Returns a copy of items without the first element equal to old; old is expected to be
         * present in items.
         */
        private fun findItem(old: Any?, items: List<NewsModel>): MutableList<NewsModel> {
            val newItems = ArrayList(items)
            val index = items.indexOf(old)
            newItems.removeAt(index)
            return newItems
        }

        fun removeItem(fragment: LocalNewsFragment, old: Any?, items: List<NewsModel>) {
            val newItems = findItem(old, items)
            fragment.adapter?.submitList(newItems)
        }

        fun postRefreshEndEvent(fragment: LocalNewsFragment) {
            val event = RefreshEndEvent()
            EventBusHolder.getCore()?.postEvent(false,
                RefreshEndEvent::class.java.name, event)
        }
    }

    /**
     * Both messages fire 1000 ms after startLocationTimer. LocalTop_Show is logged, with the
     * current city's admin code, only when the first list item is a LocalTopHeaderItem.
     */
    private val trackingHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_SHOW_LOCATION_NEWS) {
                Analytics.logEvent(
                    "Local_LocationNews_Show")
            } else if (msg.what == WHAT_LOCAL_TOP_SHOW) {
                val item = adapter?.currentList?.getOrNull(0)
                if (item is NewsModel.LocalTopHeaderItem) {
                    Analytics.logParamEvent("LocalTop_Show",
                        "State",
                        CityLocator.currentCity.adminCode)
                }
            }
        }
    }

    fun stopLocationTimer() {
        // Cancelling the pending messages means a visit shorter than 1000 ms logs no show events.
        if (trackingHandler.hasMessages(WHAT_SHOW_LOCATION_NEWS)) {
            trackingHandler.removeMessages(WHAT_SHOW_LOCATION_NEWS)
        }
        if (trackingHandler.hasMessages(WHAT_LOCAL_TOP_SHOW)) {
            trackingHandler.removeMessages(WHAT_LOCAL_TOP_SHOW)
        }
        if (locationStartTime == 0L) {
            return
        }
        val duration = System.currentTimeMillis() - locationStartTime

        // Only periods over 1000 ms are logged; resetting to 0 then makes a second stop call a
        // no-op.
        if (duration > 1000) {
            ModuleDurationTime.onEvent("Local_LocationNews_Time", duration)
        }
        locationStartTime = 0
    }

    fun startLocationTimer() {
        // The hasMessages checks prevent double scheduling when resume repeats, but the start time
        // is reset on every call.
        if (!trackingHandler.hasMessages(
                WHAT_SHOW_LOCATION_NEWS)) {
            trackingHandler.sendEmptyMessageDelayed(WHAT_SHOW_LOCATION_NEWS, 1000)
        }
        if (!trackingHandler.hasMessages(WHAT_LOCAL_TOP_SHOW)) {
            trackingHandler.sendEmptyMessageDelayed(WHAT_LOCAL_TOP_SHOW, 1000)
        }
        locationStartTime = System.currentTimeMillis()
        reportVisibleItems()
    }
}
