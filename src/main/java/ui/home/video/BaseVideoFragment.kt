/*
 * Shows news videos in a vertical ViewPager2 whose items come from subclass implementations of
 * loadMore and loadInitial, and tracks how long each video is watched. A page-change callback
 * triggers preloading near the end of the list, logs VideoView_Time, records the view in
 * NewsRepository and reports the stay time of the previous video through ReportOpenCoroutine.
 * Event-bus observers keep like, share and comment counts in step with other screens, and drop
 * items when a news or media is blocked. onPause and the TTS and audio events pause the current
 * holder and report its duration, while onResume restarts it. currentPosition, currentNews,
 * pageEnterTime, hasResumed and lastReportSeconds are shared by all these paths and must stay
 * consistent with the adapter's item list.
 */
package ui.home.video

import app.adapter.VideoPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.AudioPlayEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.TTSPlayEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import databinding.VideoFragmentBinding
import app.video.PushNoticeDetailFragment
import app.video.ReadDetailFragment
import app.video.SearchDetailFragment
import app.video.VideoDetailFragment
import app.video.VideoFavorDetailFragment
import app.video.VideoMediaHomeDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.isRefreshViewVisible
import evranix.EventBusProvider
import evranix.EventBusCore

/**
 * Subclasses supply loadMore for paged or refreshed loading and loadInitial for showing a single
 * opened video; they are expected to hand results to updateNewsList.
 */
abstract class BaseVideoFragment : BaseFragment<VideoFragmentBinding>() {
    /**
     * Starts empty; its contents are replaced through setItems by the loaders and the blocking
     * handlers.
     */
    var adapter: VideoPagerAdapter = VideoPagerAdapter(ArrayList())

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Push-notice screens return false, so initView calls loadInitial instead of loadMore;
     * subclasses may override.
     */
    open fun shouldLoadOnStart(): Boolean {
        return this !is PushNoticeDetailFragment
    }

    /**
     * Created when the fragment is constructed, so NewsApplication.app.instance must already be
     * available at that point.
     */
    val newsDb: NewsDb =
        NewsDb.getInstance(NewsApplication.app.instance)
    val viewRecordRepository: NewsRepository = NewsRepository(newsDb)

    /**
     * Kept so onDestroy can unregister the same callback instance that initView registered.
     */
    protected var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Index of the last selected page; the event handlers, reportViewTime and the pause/resume
     * code use it to find the current item and its ViewHolder.
     */
    private var currentPosition = 0
    /**
     * Cleared whenever the list is reloaded from the start (pull-to-refresh and resetAndReload).
     */
    var refreshKey: String = ""

    /**
     * Millisecond time at which the current news became the selected page; stay durations are
     * measured from it and it is only moved when a different newsId is selected.
     */
    private var pageEnterTime = System.currentTimeMillis()
    protected var currentNews: News? = null
    /**
     * Stays false until the first onResume; onPageSelected writes view records only after it is
     * set.
     */
    private var hasResumed = false
    /**
     * Number of remaining items that triggers preloading: with 20 items, a forward swipe to
     * position 15 gives 20-15=5 and loads more, while position 14 gives 6 and does not.
     */
    protected var preloadThreshold = 5
    protected var isFirstLoad = true
    protected var fromSource = "Other"

    /**
     * Epoch seconds of the last VideoView_Time report; reportViewTime measures the next interval
     * from here.
     */
    var lastReportSeconds: Long = System.currentTimeMillis() / 1000

    override fun createBinding(): VideoFragmentBinding {
        return VideoFragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.apply {
            viewPager.adapter = adapter
            viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Only forward swipes preload, so scrolling back near the end does not request
                    // another page.
                    if (position > currentPosition && adapter.itemCount - position <= preloadThreshold) {
                        loadMore()
                    }
                    // Runs before currentPosition is updated, so the time is reported for the page
                    // being left, not the new one.
                    if (currentPosition != position) {
                        reportViewTime()
                    }
                    currentPosition = position

                    //记录页面在当前停留的时长
                    this@BaseVideoFragment.onPageSelected(position)
                }
            }
            viewPager.registerOnPageChangeCallback(callback)
            pageChangeCallback = callback
            // 通知列表页面不加载,点击通知以后加载,只展示当前的Video
            if (shouldLoadOnStart()) {
                loadMore()
            } else {
                loadInitial()
            }
        }

    }

    override fun initData() {
        binding?.swipeRefresh?.apply {
            // The spinner is shown at once, before any data arrives.
            isRefreshing = true
            setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.c5)
            )
            setOnRefreshListener {
                refreshKey = ""
                isFirstLoad = true
                //重置currentNewsId 下拉刷新页面
                adapter.currentNewsId = 0
                loadMore()
            }
        }

        // 全局事件监听
        EventBusProvider.get()?.observeEvent(
            this, TTSPlayEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: TTSPlayEvent ->
            if (event.isPlay) { //开始播放或者恢复播放
                // When speech starts, the video is paused and its watched time reported, so the
                // two do not play over each other.
                recordViewDuration()
            }
        }
        // 全局事件监听
        EventBusProvider.get()?.observeEvent(
            this, AudioPlayEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: AudioPlayEvent ->
            if (event.isPlay) { //开始播放或者恢复播放
                recordViewDuration()
            }
        }
        // 全局事件监听
        EventBusProvider.get()?.observeEvent(
            this, LikeShareEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: LikeShareEvent ->
            //单个点赞,分享的信息需要更新
            val news = event.news
            // Searches by index and stops at the first VideoItem with the same newsId;
            // payloadUpdate asks the holder for a partial rebind instead of a full one.
            val size = adapter.videoItems.size
            for (i in 0 until size) {
                val item = adapter.videoItems[i]
                if (item is VideoItem && item.news.newsId == news.newsId) {
                    item.news.likeCount = news.likeCount
                    item.news.shareCount = news.shareCount
                    item.news.isLiked = news.isLiked
                    item.news.isRead = news.isRead
                    adapter.notifyItemChanged(i, adapter.payloadUpdate)
                    break
                }
            }
        }

        // 全局事件监听
        EventBusProvider.get()?.observeEvent(
            this, AddCommentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { commentInfoEvent: AddCommentEvent ->
            adapter.updateCommentCount(
                commentInfoEvent.commentInfo.newId, true
            )
        }
        // 全局事件监听
        EventBusProvider.get()?.observeEvent(
            this, AddReplyEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { replyInfoEvent: AddReplyEvent ->
            adapter.updateCommentCount(
                replyInfoEvent.replyInfo.newId, true
            )
        }
        // 全局事件监听
        EventBusProvider.get()?.observeEvent(
            this, DelCommentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: DelCommentEvent ->
            adapter.updateCommentCount(
                event.newsId, false
            )
        }
        // 全局事件监听
        EventBusProvider.get()?.observeEvent(
            this, CommentListActivityUpdateCommentCountEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: CommentListActivityUpdateCommentCountEvent ->
            val newsId = event.newsId
            // Overwrites the count with the absolute value from the comment list, unlike the add
            // and delete handlers, which pass true or false to updateCommentCount.
            val commentCount = event.commentCount
            val size = adapter.videoItems.size
            for (i in 0 until size) {
                val item = adapter.videoItems[i]
                if (item is VideoItem && item.news.newsId == newsId) {
                    item.news.commentCount = commentCount
                    adapter.notifyItemChanged(i, adapter.payloadUpdate)
                    break
                }
            }
        }

        // 全局事件监听 屏蔽该新闻,动态删除,并展示下一条
        EventBusProvider.get()?.observeEvent(
            this, NoInterestedEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { noInterestedEvent: NoInterestedEvent ->
            val itemList = adapter.videoItems
            // The filtered list keeps only VideoItems whose newsId differs, and becomes the
            // adapter's new content.
            itemList.filter {
                it is VideoItem && it.news.newsId != noInterestedEvent.newsId
            }.let {
                // The casts and indexing can throw; the error is printed and setItems below still
                // runs.
                try {
                    // After removal, the item that slides into the current slot becomes current:
                    // with five items and currentPosition 2 removed, old index 3 is now at index
                    // 2. If the list is now too short, no item is marked.
                    val deleteIndex = currentPosition
                    if (it.size > deleteIndex) {
                        //进行播放
                        adapter.currentNewsId = (it[deleteIndex] as VideoItem).news.newsId
                        val nowInitNews = (it[currentPosition] as VideoItem).news
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewRecordRepository.insertViewRecord(nowInitNews.newsId)
                            viewRecordRepository.updateViewTime(
                                nowInitNews.newsId,
                                System.currentTimeMillis()
                            )
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Called after currentNewsId is set, so the rebinding sees the new current item.
                adapter.setItems(it)
            }
        }

        // 全局事件监听 屏蔽该媒体,该媒体的新闻全部删除,并展示下一条
        EventBusProvider.get()?.observeEvent(
            this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { blockMediaEvent: BlockMediaEvent ->
            val itemList = adapter.videoItems
            // Drops every VideoItem from the blocked media, possibly several, and keeps the rest
            // in order.
            itemList.filter {
                it is VideoItem && it.news.mediaId != blockMediaEvent.mediaId
            }.let {
                try {
                    // Same slot rule as the not-interested handler: whatever item now sits at
                    // currentPosition becomes current and gets a view record.
                    val deleteIndex = currentPosition
                    if (it.size > deleteIndex) {
                        //进行播放
                        adapter.currentNewsId = (it[deleteIndex] as VideoItem).news.newsId
                        val nowInitNews = (it[currentPosition] as VideoItem).news
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewRecordRepository.insertViewRecord(nowInitNews.newsId)
                            viewRecordRepository.updateViewTime(
                                nowInitNews.newsId,
                                System.currentTimeMillis()
                            )
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                // Applied even when the try block failed, so the blocked items are removed anyway.
                adapter.setItems(it)
            }
        }
    }

    /**
     * False when there is no binding or while the refresh indicator is visible.
     */
    fun isSwipeEnabled(): Boolean = binding?.swipeRefresh?.let { swipe ->
        !swipe.isRefreshViewVisible()
    } ?: false

    protected fun isListEmpty(): Boolean {
        return adapter.videoItems.isEmpty()
    }


    abstract fun loadMore()
    abstract fun loadInitial()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a container no binding is created and no view is returned.
        if (container == null) return null
        val videoBinding = VideoFragmentBinding.inflate(layoutInflater, container, false)
        binding = videoBinding
        return videoBinding.root
    }


    /**
     * Sends payloadRelease to every item so bound holders can free their players, then unregisters
     * the page callback, all before the base class tears down.
     */
    override fun onDestroy() {
        binding?.viewPager?.let {
            val itemCount = adapter.videoItems.size
            for (i in 0 until itemCount) {
                adapter.notifyItemChanged(i, adapter.payloadRelease)
            }
            pageChangeCallback?.let { callback ->
                it.unregisterOnPageChangeCallback(callback)
            }
        }
        super.onDestroy()
    }

    /**
     * Pauses the current holder and reports its stay time when a news is current, then logs the
     * time since the last VideoView_Time report.
     */
    override fun onPause() {
        super.onPause()
        adapter.isActive = true
        currentNews?.let {
            it.onlyIdTitle()
            recordViewDuration()
        }
        reportViewTime()
    }

    /**
     * The first matching type wins, so the order of these checks decides the label for any
     * subclass that matches more than one. VideoDetailFragment takes the source from its
     * activity's intent extra.
     */
    override fun onResume() {
        super.onResume()
        //区分视频来源
        fromSource = when (this) {
            is VideoMediaHomeDetailFragment -> "MediaDetail" // 媒体视频
            is VideoFavorDetailFragment -> "Bookmarks" // 收藏视频
            is HomeVideoFragment -> "Video_tab" // 首页视频Tab
            is PushNoticeDetailFragment -> "Notify" // 通知视频
            is ReadDetailFragment -> "Read" // 阅读历史视频
            is SearchDetailFragment -> "Search" // 搜索视频
            is VideoDetailFragment -> this.activity?.intent?.getStringExtra("intent_event_from") ?: "Other"
            else -> "Other"
        }
        LocalNewsApp.isForeground = true
        adapter.isActive = false
        currentNews?.let { news ->
            news.onlyIdTitle()
            // Captured before hasResumed changes, so only the first resume with a current news
            // writes a view record; later resumes restart playback instead.
            val wasResumed = hasResumed
            if (hasResumed) {
                binding?.apply {
                    // ViewPager2 holds its pages in an internal RecyclerView as child 0; without
                    // it there is no holder to resume.
                    if (viewPager.getChildCount() == 0) {
                        return@apply
                    }
                    val recycler: RecyclerView =
                        viewPager[0] as? RecyclerView ?: return@apply
                    //获取当前位置的ViewHolder
                    val layoutManager =
                        recycler.findViewHolderForAdapterPosition(currentPosition)
                    layoutManager?.let {
                        //重新播放
                        if (it is VideoPagerAdapter.WebViewHolder) {
                            it.playVideo(currentPosition)
                        }
                        if (it is VideoPagerAdapter.ExoViewHolder) {
                            it.resumePlayback()
                        }
                    }
                }
            } else {
                hasResumed = true
            }
            if (!wasResumed) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val newsId = news.newsId
                    viewRecordRepository.insertViewRecord(newsId)
                    viewRecordRepository.updateViewTime(newsId, System.currentTimeMillis())
                }
            }
        }
        // Also set when no news is current yet, so later page selections record views.
        hasResumed = true
        NewsApplication.app.markAppActive()
    }

    /**
     * Same reset as pull-to-refresh, but triggered from code and showing the spinner itself.
     */
    fun resetAndReload() {
        refreshKey = ""
        adapter.currentNewsId = 0
        binding?.swipeRefresh?.isRefreshing = true
        loadMore()
    }

    /**
     * Writes a view record for the selected news, reports the stay time of the previous news,
     * makes the selected one current, then posts a NotifyItemChangedTask for the position.
     */
    protected fun onPageSelected(position: Int) {
        val currentItem = binding ?: return
        // getOrNull and the safe cast skip positions that are out of range or not VideoItems; the
        // task below is still posted.
        val item = adapter.videoItems.getOrNull(position) as? VideoItem
        item?.news?.let { selectedNews ->
            val newsId = selectedNews.newsId
            //当前时间
            val currentTime = System.currentTimeMillis()
            //页面已经显示过才记录浏览
            if (hasResumed) {
                lifecycleScope.launch(Dispatchers.IO) {
                    viewRecordRepository.insertViewRecord(newsId)
                    viewRecordRepository.updateViewTime(
                        newsId,
                        currentTime
                    )
                }
            }
            // Only runs when a news was already current, so the first selection logs nothing.
            currentNews?.let { lastNews ->
                //埋点上报,当前页面展示视频的展示
                Analytics.logEvent("Sum_VideoDetail_Show", "From", fromSource)
                currentNews?.onlyIdTitle()
                //如果newId一样,则不需要上报时长
                if (newsId != lastNews.newsId) {
                    // Example: entered at 10_000 ms and selected at 14_500 ms gives 4_500 ms,
                    // reported as 4 seconds; stays of 1 second or less are not reported, but
                    // pageEnterTime still moves.
                    val stayTime = currentTime - pageEnterTime
                    if (stayTime > 1000L) {
                        currentNews?.onlyIdTitle()
                        val stayTimeSeconds = stayTime / 1000L // 停留时间，单位为秒
                        // This scope is not tied to the fragment's lifecycle, so the report is not
                        // cancelled when the fragment is destroyed.
                        CoroutineScope(Dispatchers.IO).launch {
                            //记录视频的播放时长
                            ReportOpenCoroutine(lastNews, stayTimeSeconds)()
                        }
                    }
                    //newId不同,需要更新pageEnterTime,如果NewsId一样 不做更新操作
                    pageEnterTime = currentTime
                }
            }
            //更新当前的News和CurrentNewsId
            currentNews = selectedNews
            selectedNews.onlyIdTitle()
            adapter.currentNewsId = newsId
        }
        // Posted to run after the current layout pass instead of notifying the adapter inside the
        // page callback.
        currentItem.viewPager.post(
            NotifyItemChangedTask(
                this,
                position
            )
        )
    }

    /**
     * Pauses whichever holder type is at currentPosition, then reports the time since
     * pageEnterTime for the current news.
     */
    private fun recordViewDuration() {
        binding?.apply {
            if (viewPager.getChildCount() == 0) {
                return@apply
            }
            val recycler: RecyclerView =
                viewPager[0] as? RecyclerView ?: return@apply
            //获取当前位置的ViewHolder
            val layoutManager =
                recycler.findViewHolderForAdapterPosition(currentPosition)
            layoutManager?.let {
                //暂停播放
                if (it is VideoPagerAdapter.WebViewHolder) {
                    it.pauseVideo(currentPosition)
                }
                if (it is VideoPagerAdapter.ExoViewHolder) {
                    it.pausePlayback()
                }
            }
        }
        // 记录当前播放的视频的播放时长
        val stayTime = System.currentTimeMillis() - pageEnterTime
        currentNews?.onlyIdTitle()
        // Integer division truncates: 2_999 ms becomes 2 seconds.
        val stayTimeSeconds = stayTime / 1000L // 停留时间，单位为秒
        if (stayTime > 1000L) {
            currentNews?.let {
                it.onlyIdTitle()
                CoroutineScope(Dispatchers.IO).launch {
                    ReportOpenCoroutine(it, stayTimeSeconds)()
                }
            }
        }
    }

    /**
     * Hides the pager and shows the empty layout; showContent reverses this.
     */
    fun showEmptyState() {
        binding?.apply {
            viewPager.visibility = View.GONE
            llEmpty.visibility = View.VISIBLE
        }
    }

    fun showContent() {
        binding?.apply {
            viewPager.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
        }
    }

    /**
     * A zero currentNewsId means the list was loaded fresh, so the page at currentPosition is
     * selected by hand, since ViewPager2 may not call onPageSelected again for the same position.
     */
    protected fun updateNewsList(newItems: List<VideoItem>) {
        adapter.setItems(newItems)
        if (adapter.currentNewsId == 0L) {
            currentPosition.let { onPageSelected(it) }
        }
    }

    /**
     * Logs whole seconds since lastReportSeconds for the item at currentPosition; for example,
     * last report at 100 and now 130 gives Times 30. If there is no VideoItem there, it returns
     * without moving lastReportSeconds.
     */
    private fun reportViewTime() {
        //统计当前滑动的页面
        val viewItem = adapter.videoItems.getOrNull(currentPosition) as? VideoItem
        val news = viewItem?.news ?: return
        val newsId = news.newsId
        //@埋点ID VideoView_Time
        //@事件说明 距上次上报以来的Video播放时长
        val currentSeconds =
            System.currentTimeMillis() / 1000 - lastReportSeconds
        Analytics.logEvent(
            "VideoView_Time", "NewsID", newsId.toString(),
            "Times", currentSeconds.toString(), "From", fromSource
        )
        lastReportSeconds = System.currentTimeMillis() / 1000
    }

}
