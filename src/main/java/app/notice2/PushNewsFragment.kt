/*
 * Shows a history of push-notification news stored in the local database as a swipe-to-refresh
 * list. loadPushNews reads and filters the records on a background coroutine, turns them into News
 * objects, then builds the FeedItem rows on the UI side. It inserts a "last read" marker row and,
 * when notifications are off, a prompt row at the top. The loading flag, pendingNewsId and the
 * adapter's item list are shared by the initial load, swipe refresh, event-bus refreshes and
 * onResume.
 */
package app.notice2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.adapter.FeedItem
import app.adapter.PushHistoryAdapter
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.EmptyBinding
import app.databinding.PushNewsBinding
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.AppDispatchers
import app.support.BlockHelper
import app.support.dpToPx
import app.support.loadFail
import app.ui.decoration.SectionDecoration
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeRefreshEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushNewsFragment : BaseFragment<PushNewsBinding>() {

    companion object

    /**
     * Created on first use from the application context, so it does not hold on to this fragment's
     * context.
     */
    private val newsDb: NewsDb by lazy {
        NewsDb.getInstance(
            NewsApplication.helper.appContext
        )
    }

    /**
     * Id of a news item to scroll to after the next load finishes; 0 means none, and it is reset
     * to 0 once used.
     */
    private var pendingNewsId: Long = 0

    /**
     * Set before a load starts and cleared only at the end of its UI-side block, so calls that
     * arrive in between return early instead of starting a second query.
     */
    private var loading = false

    override fun createBinding(): PushNewsBinding {
        return PushNewsBinding.inflate(layoutInflater)
    }

    /**
     * The empty-state layout is inflated from its stub on first access; lazy keeps that result, so
     * later accesses reuse the same views.
     */
    private val emptyBinding: EmptyBinding? by lazy {
        binding?.let {
            EmptyBinding.bind(it.empty.inflate()).apply {
                ivNoNews.setImageResource(R.drawable.no_news)
            }
        }
    }

    override fun initView() {

        // The first callback handles row and notice-button clicks; the second handles requests to
        // load a row's image.
        adapter =
            PushHistoryAdapter(
                { _, any, clickType ->
                    when (clickType) {
                        ClickType.CLICK_NEW -> {
                            if (any is News) {
                                val loadArg = LoadParamBean("", 0, 0)
                                val activity = requireActivity()
                                NewsDetailNavigator.openNews(
                                    activity,
                                    any,
                                    bean = loadArg,
                                    eventType = "NoticePush_List"
                                )
                            }
                        }

                        ClickType.CLICK_NOTICE_OPEN -> {
                            activity?.let {
                                LocalNewsApp.openedNotificationSettings = true
                                val intent: Intent
                                // From API 26 the package name goes in the platform extra; older
                                // versions get the package name and uid under separate keys.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                    intent.putExtra("android.provider.extra.APP_PACKAGE", it.packageName)
                                } else {
                                    intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                    intent.putExtra("app_package", it.packageName)
                                    intent.putExtra("app_uid", it.applicationInfo.uid)
                                }
                                // The result callback is empty; onResume removes the prompt row
                                // once notifications are enabled.
                                settingsLauncher.launch(intent)
                            }
                        }

                        else -> {}
                    }
                },
                { itemView, any, type ->
                    when (type) {
                        ClickType.LOAD_CACHE_IMAGE -> {
                            if (any is News && itemView is ShapeableImageView) {
                                loadFail(
                                    any,
                                    itemView,
                                    this.lifecycleScope
                                )
                            }
                        }

                        else -> {}
                    }
                })
        binding?.let { binding ->
            binding.list.apply {
                val dividerHeight = 1.dpToPx().toInt()
                addItemDecoration(
                    SectionDecoration(
                        requireContext(),
                        dividerHeight,
                        ContextCompat.getColor(requireContext(), R.color.c3)
                    ).apply {
                        dividerColor = ContextCompat.getColor(requireContext(), R.color.c1)

                        callback = object : SectionDecoration.SectionCallback {

                            // No divider right above or below the "last read" marker
                            override fun isExcluded(position: Int): Boolean {

                                // Returns false for the marker row and the row after it, and true
                                // elsewhere; with the marker at 3, positions 3 and 4 give false,
                                // and with no marker (index -1) only position 0 gives false.
                                val insetIndex = this@PushNewsFragment.adapter?.items?.indexOfFirst {
                                    it is FeedItem.LatestRecord
                                } ?: -1

                                return insetIndex != position && insetIndex + 1 != position

                            }
                        }
                    })
                // Attached after the decoration, and it reads the same adapter's items on every
                // isExcluded call.
                adapter = this@PushNewsFragment.adapter
            }

            val swipeRefresh = binding.swipeRefresh
            context?.let { swipeRefresh.setColorSchemeColors(ContextCompat.getColor(it, R.color.c5)) }
            swipeRefresh.let {
                // The spinner is shown and the first load starts straight away; later pulls call
                // the same loader.
                it.isRefreshing = true
                loadPushNews()
                it.setOnRefreshListener {
                    loadPushNews()
                }
            }
        }

        // Both subscriptions run refresh() on the main thread when a user-refresh or badge-refresh
        // event is received.
        EventBusHolder.get()?.observeIO<RefreshUserEvent>(
            this,
            RefreshUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            refresh()
        }
        EventBusHolder.get()?.observeIO<NoticeBadgeRefreshEvent>(
            this,
            NoticeBadgeRefreshEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            refresh()
        }
    }

    internal var adapter: PushHistoryAdapter? = null

    /**
     * Looks up the row whose PushNews has the given id, then scrolls on the main thread; a missing
     * id or null adapter gives -1 and no scroll.
     */
    internal suspend fun restoreScrollPosition(targetNewsId: Long) {
        val position = withContext(Dispatchers.IO) {
            adapter?.items?.indexOfFirst {
                it is FeedItem.PushNews && it.news.newsId == targetNewsId
            } ?: -1
        }
        if (position != -1) {
            withContext(Dispatchers.Main) {
                context?.let {
                    binding?.list?.scrollToPosition(position)
                }
            }
        }
    }

    /**
     * The id is stored even when a load is already running, so the in-flight load scrolls to it
     * when it finishes.
     */
    fun loadPushNews(expectedContinuationId: Long = -1L) {
        if (expectedContinuationId != -1L) {
            pendingNewsId = expectedContinuationId
        }
        if (loading) return
        loading = true
        lifecycleScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            // Only "resident_push" records with both a title and content are kept.
            val pushRecords = newsDb.newsDao().getPushNewsRecords(
                "resident_push"
            ).filter { it.title.isNotEmpty() && it.content.isNotEmpty() }
            val newsList =
                ArrayList<News>(pushRecords.size).apply {
                    for (item in pushRecords) {
                        val news = News().apply {
                            newsId = item.newsId
                            title = item.title
                            content = item.content
                            orgImgUrl = item.imgUrl
                            imgUrl = item.imgUrl
                            mediaName = item.mediaName
                            commentCount = item.commentCount
                            // A non-numeric count throws and is swallowed; with readCount "12" and
                            // likeCount "x", readCount becomes 12 and likeCount keeps News's
                            // default.
                            try {
                                readCount = if (item.readCount.isNullOrEmpty()) {
                                    0
                                } else {
                                    item.readCount!!.toInt()
                                }
                                likeCount = if (item.likeCount.isNullOrEmpty()) {
                                    0
                                } else {
                                    item.likeCount!!.toInt()
                                }
                            } catch (e: Throwable) {
                            }
                            newsType = "push"
                            objType = item.objType
                            userContentJson = item.userContentJson
                            electionContentJson = item.electionContentJson
                        }
                        add(news)
                    }
                }.filterNot { BlockHelper.isNewsBlocked(it) }

            withContext(Dispatchers.Main + AppDispatchers.IoDispatcher) {
                // The stored id is read before it is overwritten below, so the marker shows where
                // the previous load's first item was; a read failure falls back to 0.
                val lastReadId = try {
                    MMKV.defaultMMKV()?.decodeLong("key_last_read_news_id") ?: 0L
                } catch (e: Exception) {
                    e.toString()
                    0L
                }
                // Treated as enabled when no context is attached, which hides the prompt row.
                val areNotificationsEnabled =
                    context?.let {
                        (it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .areNotificationsEnabled()
                    } ?: true
                if (newsList.isNotEmpty()) {

                    // The first item's id is saved for the next load: with 50 saved and ids [60,
                    // 55, 50] now, rows become 60, 55, marker, 50 and 60 is saved.
                    val newsId = newsList[0].newsId
                    try {
                        MMKV.defaultMMKV()?.encode("key_last_read_news_id", newsId)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    binding?.list?.visibility = View.VISIBLE
                    emptyBinding?.root?.visibility = View.GONE
                } else {

                    // With no news and notifications off, the list stays visible so the prompt row
                    // can be seen together with the empty view.
                    if (!areNotificationsEnabled) {
                        binding?.list?.visibility = View.VISIBLE
                    } else {
                        binding?.list?.visibility = View.GONE
                    }
                    emptyBinding?.root?.visibility = View.VISIBLE
                }
                val itemList = ArrayList<FeedItem>()
                newsList.forEachIndexed { index, news ->
                    if (news.newsId == lastReadId) {
                        // No marker when the last-read item is still first, since nothing newer
                        // arrived.
                        if (index == 0) {
                            itemList.add(FeedItem.PushNews(news))
                        } else {
                            itemList.add(FeedItem.LatestRecord())
                            itemList.add(FeedItem.PushNews(news))
                        }
                    } else {
                        itemList.add(FeedItem.PushNews(news))
                    }
                }
                if (!areNotificationsEnabled) {

                    // Inserting at 0 shifts the marker down by one, but the decoration finds it
                    // again with indexOfFirst.
                    itemList.add(0, FeedItem.RecommendNewsNotice())
                }
                // The whole list is replaced, and notifyDataSetChanged redraws every row.
                adapter?.run {
                    items.clear()
                    items.addAll(itemList)
                    notifyDataSetChanged()
                }
                binding?.swipeRefresh?.isRefreshing = false
                // Runs after the new items are in the adapter, because restoreScrollPosition
                // searches those items.
                if (pendingNewsId > 0) {
                    restoreScrollPosition(pendingNewsId)
                    pendingNewsId = 0
                }
                // Cleared last, so a refresh requested during this block is dropped rather than
                // queued; only a pending scroll id survives it.
                loading = false
            }
        }
    }

    /**
     * Does nothing when the view binding is gone.
     */
    fun refresh() {
        binding?.run {
            swipeRefresh.isRefreshing = true
            loadPushNews()
        }
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    override fun onResume() {
        super.onResume()
        Analytics.track("Home_Notice_PushNews_Show")
        val areNotificationsEnabled =
            context?.let {
                (it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .areNotificationsEnabled()
            } ?: true
        // When the user comes back with notifications now enabled, the prompt row is removed in
        // place without reloading from the database.
        if (areNotificationsEnabled && isAdded) {
            adapter?.takeIf {
                it.itemCount > 0
            }?.apply {
                // The items are filtered from a copy, since the same list is cleared and refilled
                // next.
                val snapList = items.toList()
                if (snapList.any { it is FeedItem.RecommendNewsNotice }) {
                    val newItems = snapList.filterNot { it is FeedItem.RecommendNewsNotice }
                    val newItemList = ArrayList(newItems)
                    items.clear()
                    items.addAll(newItemList)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * All loading starts in initView, so this has nothing to do.
     */
    override fun initData() = Unit
}
