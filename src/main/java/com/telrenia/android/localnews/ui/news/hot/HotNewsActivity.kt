/*
 * Shows the top news list, with small ad rows mixed in and a bottom row at the end. It supports
 * pull-to-refresh and falls back to a no-network view when a load comes back empty. init builds
 * the adapter and the row dividers and starts the first loadTopNews(0). setUpViews observes
 * viewModel.topNews, which fills or hides the list, and subscribes to event-bus events. Block
 * events filter the list already shown. A network-change event reloads once after a failed load.
 * The ExposureTracker, added as a scroll listener, is given a callback that calls loadTopNews(1).
 */
package com.telrenia.android.localnews.ui.news.hot

import app.adapter.ExposureTracker
import app.adapter.TopNewsAdapter
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.BaseBindingActivity
import app.analytics.ClickType
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.TopNewsModel
import databinding.ActivityHotNewsBinding
import app.ui.decoration.SectionDecoration
import kotlinx.coroutines.Dispatchers
import app.newsdetail2.NewsDetailNavigator
import evranix.EventBusProvider
import evranix.EventBusCore
import app.support.Analytics
import app.support.BlockHelper
import app.support.dpToPx
import app.support.isDoubleTap
import app.support.loadFail
import hotnews.HotNewsViewModel
import app.image.transform.NoNetworkView

class HotNewsActivity : BaseBindingActivity<ActivityHotNewsBinding>() {

    val viewModel by viewModels<HotNewsViewModel>()

    /**
     * Message code for the delayed show log. init posts it one second after start, and onDestroy
     * removes it, so the log fires only if the screen lives that long.
     */
    private val topNewsWhat = 1
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == topNewsWhat) {
                Analytics.logEvent("TopNews_Show", "From", "TopList")
            }
        }
    }

    private var noNetworkView: NoNetworkView? = null
    var exposureTracker: ExposureTracker? = null
    private var topNewsAdapter: TopNewsAdapter? = null
    /**
     * Set to true only when a load returns null or an empty list. The NetworkChangeEvent observer
     * clears it on the first event it sees, so a failed load triggers at most one automatic
     * reload.
     */
    private var needHandleAfterCallback = false

    override fun init() {
        setToolbarTitle(getString(R.string.App_TopNewsTitle))
        handler.sendEmptyMessageDelayed(topNewsWhat, 1000L)
        // A missing "from" extra is logged as an empty value.
        val from = intent?.getStringExtra("from").orEmpty()
        Analytics.logEvent("Sum_TopHotNews_Show", "From", from)
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.rvHotNews.itemAnimator = null
        binding.swipeRefresh.apply {
            setColorSchemeColors(ContextCompat.getColor(this@HotNewsActivity, R.color.c5))
            isRefreshing = true
        }

        // One-dp divider in colour c1_1 with 16 dp side insets. While the adapter is still null,
        // the callback reports every position as excluded.
        val configLeftTop =
            SectionDecoration(
                this,
                1.dpToPx().toInt(),
                ContextCompat.getColor(this, R.color.c1_1),
            ).apply {
                leftInset = 16.0f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
                callback = object : SectionDecoration.SectionCallback {
                    override fun isExcluded(pos: Int): Boolean {
                        return topNewsAdapter?.currentList?.get(pos)?.checkDrawDivider() ?: true
                    }
                }
            }
        binding.rvHotNews.addItemDecoration(configLeftTop)

        // The first lambda handles clicks, ignoring double taps, and only News items open the
        // detail screen. The second handles image-load requests from rows.
        topNewsAdapter = TopNewsAdapter(this, { view, item, clickType ->
            if (isDoubleTap()) return@TopNewsAdapter
            when (clickType) {
                ClickType.CLICK_NEW -> {
                    Analytics.logEvent("TopNews_Click", "From", "TopList")
                    // Any item that is not a News ends the click here without navigating.
                    val img = if (item is News) {
                        item
                    } else {
                        null
                    } ?: return@TopNewsAdapter
                    NewsDetailNavigator.launchDetail(
                        this@HotNewsActivity,
                        img.id,
                        img.newsId,
                        null,
                        null,
                        "TopNews",
                        forceType = "foryou",
                    )
                }
                else -> {}
            }
        }, { view, item, clickType ->
            if (clickType == ClickType.LOAD_CACHE_IMAGE && item is News) {
                // LOAD_CACHE_IMAGE and LOAD_CACHE_IMAGE_SPEC take the same path. Only a
                // ShapeableImageView is passed on to loadFail, together with lifecycleScope.
                val imgView = if (view is ShapeableImageView) {
                    view
                } else {
                    null
                } ?: return@TopNewsAdapter
                loadFail(item, imgView, lifecycleScope)
            }
            if (clickType == ClickType.LOAD_CACHE_IMAGE_SPEC && item is News) {
                val imgView = if (view is ShapeableImageView) {
                    view
                } else {
                    null
                } ?: return@TopNewsAdapter
                loadFail(item, imgView, lifecycleScope)
            }
        })
        binding.rvHotNews.adapter = topNewsAdapter
        // A second, thinner divider (0.5 dp, colour c4) with the same insets but no exclusion
        // callback.
        val configMiddle =
            SectionDecoration(
                this,
                0.5f.dpToPx().toInt(),
                ContextCompat.getColor(this, R.color.c4),
            ).apply {
                leftInset = 16.0f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            }
        binding.rvHotNews.addItemDecoration(configMiddle)
        // Loads the first page. The result arrives through the viewModel.topNews observer
        // registered in setUpViews.
        viewModel.loadTopNews(0)
    }

    override fun onDestroy() {
        // Drops the pending show log so the main-thread handler does not run it after the screen
        // is gone.
        handler.removeMessages(topNewsWhat)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every visible row whenever the screen comes back to the foreground.
        topNewsAdapter?.notifyDataSetChanged()
    }

    override fun createBinding(parent: ViewGroup?): ActivityHotNewsBinding {
        return ActivityHotNewsBinding.inflate(layoutInflater, parent, false)
    }

    override fun setUpViews() {
        // Every subscription here is tied to this activity at Lifecycle.State.CREATED and is
        // delivered on Dispatchers.Main.immediate.
        EventBusProvider.get()?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: NetworkChangeEvent ->
            if (needHandleAfterCallback) {
                // The flag is cleared even when the event reports no network, so an offline event
                // uses up the pending reload.
                needHandleAfterCallback = false
                if (event.isAvailable) {
                    viewModel.loadTopNews(0)
                }
            }
        }
        // Drop news from blocked media
        EventBusProvider.get()?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { _: BlockMediaEvent ->
            val list = ArrayList<TopNewsModel>()
            // Rebuilds the list, keeping ad and bottom rows and only the TopNews rows whose news
            // BlockHelper does not report as blocked. mapIndexed serves only as a loop, and its
            // result is discarded.
            topNewsAdapter?.currentList?.mapIndexed { _, model ->
                if (model is TopNewsModel.TopNews) {
                    if (!BlockHelper.isNewsBlocked(model.news)) {
                        list.add(model)
                    } else {
                        Unit
                    }
                } else {
                    list.add(model)
                }
            }
            topNewsAdapter?.submitList(list)
        }
        // Drop news from blocked users
        EventBusProvider.get()?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { _: BlockUserEvent ->
            val list = ArrayList<TopNewsModel>()
            // Same filtering as for blocked media, run again when a user is blocked.
            topNewsAdapter?.currentList?.mapIndexed { _, model ->
                if (model is TopNewsModel.TopNews) {
                    if (!BlockHelper.isNewsBlocked(model.news)) {
                        list.add(model)
                    } else {
                        Unit
                    }
                } else {
                    list.add(model)
                }
            }
            topNewsAdapter?.submitList(list)
        }
        viewModel.topNews.observe(this) { newNewsList ->
            if (!newNewsList.isNullOrEmpty()) {
                binding.rvHotNews.visibility = View.VISIBLE
                noNetworkView?.visibility = View.GONE
                val data = mutableListOf<TopNewsModel>()
                // pos tracks the next index in data, counting ads too. For example, news 0 goes at
                // 0, then "Top_First" at 1 and news 1 to 3 at 2 to 4. At pos 5, (5-1)%4 is 0, so
                // pos becomes 6 and "Top_followup_1" is added, (6-1)/4 = 1. Ads thus sit at data
                // indices 1, 5, 9 and so on.
                var pos = 0
                // Ads go after the first news item and then at every fourth slot
                newNewsList.forEachIndexed { index, news ->
                    if (pos == 1) {
                        data.add(TopNewsModel.SmallAdItem("Top_First"))
                        pos++
                    }

                    if (pos > 1 && ((pos - 1) % 4) == 0) {
                        data.add(TopNewsModel.SmallAdItem("Top_followup_${(++pos - 1) / 4}"))
                    }
                    // index is the position in the loaded list, not in data, so it skips the ad
                    // rows.
                    data.add(TopNewsModel.TopNews(news, index))
                    pos++
                }
                // The bottom row is always added last, after all news and ads.
                data.add(TopNewsModel.BottomItem(null))
                // Scrolling waits for the submit callback, so the jump to the top happens after
                // the new list is committed.
                topNewsAdapter?.submitList(data) {
                    binding.rvHotNews.scrollToPosition(0)
                }
            } else {
                // The no-network view is created and attached to the root only once, then reused
                // on later failures.
                if (noNetworkView == null) {
                    noNetworkView = NoNetworkView(this).also {
                        it.attachTo(binding.root)
                    }
                }
                // Offline (the view's tag is false), the button opens the Wi-Fi settings instead
                // of reloading; NetworkChangeEvent reloads once the network is back.
                noNetworkView?.setRetryListener { v ->
                    if (v.tag as Boolean) {
                        // Tag true means the network is up, so retrying reloads the first page.
                        viewModel.loadTopNews(0)
                    } else {
                        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                        // Opens the wireless settings only if some activity can handle the intent.
                        if (intent.resolveActivity(packageManager) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    }
                }
                binding.rvHotNews.visibility = View.GONE
                noNetworkView?.visibility = View.VISIBLE
                // Arms the one-time reload on the next NetworkChangeEvent.
                needHandleAfterCallback = true
            }
            // Stops the refresh spinner on both the success and the failure path.
            binding.swipeRefresh.isRefreshing = false
        }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadTopNews(0)
        }

        binding.rvHotNews.itemAnimator = null
        binding.rvHotNews.adapter = topNewsAdapter
        // The tracker is created and started only once, even if setUpViews runs again. It is then
        // added as a scroll listener on the list.
        if (exposureTracker == null) {
            exposureTracker = ExposureTracker("localNews", {
                viewModel.loadTopNews(1)
            }, null).apply {
                start()
            }
        }
        exposureTracker?.let {
            binding.rvHotNews.addOnScrollListener(it)
        }
    }

    companion object {
        /**
         * Puts the caller's label into the "from" extra, which init logs with Sum_TopHotNews_Show.
         * A null activity starts nothing.
         */
        fun launch(activity: Activity?, from: String) {
            val launcher = Intent(activity, HotNewsActivity::class.java)
            launcher.putExtra("from", from)
            activity?.startActivity(launcher)
        }
    }
}
