/*
 * Shows the daily listen-news list as one row per day, each with an optional breaking card (type
 * 1) and an optional headline card (type 2). init records the open date in MMKV, may forward to
 * the detail screen, wires up the list and starts loadData(true). loadData fetches one page on the
 * IO dispatcher using a paging token, drops blocked news, stores each item through NewsRepository
 * and reads it back, then groups the items by dayTime into models ordered newest day first. Back
 * on the main thread it either replaces or appends the adapter items. Event bus observers reload
 * after a failed request once the network returns, and redraw rows when the play status changes,
 * while view holders read AudioService state to pick the play or pause look.
 */
package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import localnews.api.UserSingleton
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayStatusEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.ListenNewsInfoModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.ListenNewsInfo
import com.telrenia.android.localnews.service.AudioService
import com.tencent.mmkv.MMKV
import databinding.ItemListenNewsBinding
import databinding.NewsListenBinding
import databinding.NewsListenBindingEmpty
import evranix.EventBusCore
import evranix.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.BlockHelper
import app.support.DateFormatter
import app.support.loadNewsImages
import app.support.setOnClick
import app.adapter.VideoScrollListener
import java.util.ArrayList

class ListenNewsActivity : BaseBindingActivity<NewsListenBinding>() {

    private val TAG = "ListenNewsTag"
    /**
     * Paging cursor sent as the "token" param; a reload blanks it to request the first page, and
     * every finished load overwrites it with the token from the response, or with an empty string
     * on failure.
     */
    var token = ""

    /**
     * Used only inside the IO block of loadData, where each fetched news item is written and then
     * read back.
     */
    val newsRepository = NewsRepository(NewsDb.getInstance(NewsApplication.getAppContext()))

    /**
     * The ViewStub is inflated on first access, and any reload touches this binding to hide it, so
     * the first load inflates the stub even when data arrives.
     */
    private val emptyViewBinding by lazy {
        NewsListenBindingEmpty.bind(binding.empty.inflate()).also {
            it.ivEmpty.setImageResource(R.drawable.no_news)
        }
    }
    private val adapter by lazy { ListenNewsAdapter() }
    val listenNewsList = ArrayList<News>()

    /**
     * Reset when created and again at the start of each reload, so its scroll state starts fresh
     * for each first page.
     */
    private val scrollListener by lazy {
        VideoScrollListener("RepliesListActivity",
            HideListenPanel(this), null).also { it.resetState() }
    }

    /**
     * Read and written only on the main thread inside the launched coroutine, so a second loadData
     * started while one is running returns without doing anything.
     */
    var isLoading = false
    /**
     * Set when a request fails or returns no response, and consumed by the NetworkChangeEvent
     * observer.
     */
    var needRefreshOnNetwork = false
    /**
     * True only when the last response gave a non-empty token and a non-empty day list.
     */
    var hasMoreData = false
    private var fromSource: String? = null

    companion object {
        /**
         * A null activity makes this a no-op; the from value ends up in fromSource, which is
         * logged and checked for "OutMedia".
         */
        fun start(activity: Activity?, from: String) {
            if (activity == null) return
            val intent = Intent(activity, ListenNewsActivity::class.java)
            intent.putExtra("KEY_LISTEN_NEWS_FROM", from)
            activity?.startActivity(intent)
        }
    }

    override fun init() {
        window.setBackgroundDrawableResource (android.R.color.transparent)
        fromSource = intent?.getStringExtra("KEY_LISTEN_NEWS_FROM")
        // Opened from the media controls: go straight to the item being played
        if ("OutMedia" == fromSource) {
            // Identifies the item AudioService is playing, so the detail screen opens on that
            // item. This screen still finishes its own setup below, so it stays underneath the
            // detail screen.
            val dataId = AudioService.curDataId
            val daytime = AudioService.curDayTime
            val type = AudioService.curType
            val intent = Intent(this, ListenNewsDetailActivity::class.java)
            intent.putExtra("INTENT_KEY_DATA_ID", dataId)
            intent.putExtra("INTENT_KEY_DAYTIME", daytime)
            intent.putExtra("INTENT_KEY_TYPE", type)
            startActivity(intent)
        }

        Analytics.logEvent("ListenTopNews_Show", "From", fromSource)

        // Each MMKV write sits in its own try, so a failure in one write neither skips the others
        // nor stops init; the exceptions are discarded.
        val currentDayStr = DateFormatter.formatDate(System.currentTimeMillis())
        try {
            MMKV.defaultMMKV().encode("KEY_LISTEN_NEWS_OPEN_TIME", currentDayStr)
        } catch (e: Exception) {
            e.toString()
        }

        try {
            MMKV.defaultMMKV().encode("KEY_LISTEN_NEWS_MORNING", false)
        } catch (e: Exception) {
            e.toString()
        }

        try {
            MMKV.defaultMMKV().encode("KEY_LISTEN_NEWS_EVENING", false)
        } catch (e: Exception) {
            e.toString()
        }

        val title = getString(R.string.App_ListenNews_Title)
        setToolbarTitle(title)

        mToolbarBinding.actionRightMainMenu.visibility = View.GONE

        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.c5))
        binding.listListenNews.addOnScrollListener(scrollListener)
        binding.listListenNews.adapter = adapter
        // The first load is a reload, so the token is blank and the list is visible with the
        // refresh spinner showing.
        loadData(true)
    }

    override fun createBinding(parent: ViewGroup?): NewsListenBinding {
        return NewsListenBinding.bind(
            layoutInflater.inflate(R.layout.activity_listen_news, parent, false)
        )
    }

    override fun setUpViews() {
        // Both observers are bound to this activity's lifecycle at state CREATED and run on
        // Main.immediate, so they can touch views directly.
        EventBusProvider.get()?.observe(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NetworkChangeEvent ->
            if (needRefreshOnNetwork) {
                // The flag is cleared on any network event, even one reporting no network. After
                // failure then "unavailable", a later "available" event will not reload until
                // another request fails.
                needRefreshOnNetwork = false
                if (event.isAvailable) {
                    loadData(true)
                }
            }
        }

        EventBusProvider.get()?.observe(
            this,
            ListenNewsPlayStatusEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: ListenNewsPlayStatusEvent ->
            if (!isFinishing && !isDestroyed) {
                // Redraws every row so each holder compares its cards with the current
                // AudioService state again.
                adapter.notifyDataSetChanged()
            }
        }

        binding.swipeRefresh.setOnRefreshListener {
            loadData(true)
        }
    }

    /**
     * reload=true starts from the first page and replaces the list; false asks for the page after
     * token and appends it.
     */
    fun loadData(reload: Boolean) {
        lifecycleScope.launch {
            if (isLoading) {
                return@launch
            }
            isLoading = true
            if (reload) {
                emptyViewBinding.root.visibility = View.GONE
                binding.listListenNews.visibility = View.VISIBLE
                binding.swipeRefresh.isRefreshing = true
                scrollListener.resetState()
                token = ""
            }
            val dataList = ArrayList<ListenNewsInfoModel>()
            var newToken = ""
            var isEmpty = false
            // Only local results leave this block: dataList, newToken and isEmpty, plus
            // needRefreshOnNetwork on failure. Views are touched after it returns, on the main
            // thread.
            withContext(Dispatchers.IO) {
                val params = HashMap<String, String>()
                params["token"] = token
                val ret = UserSingleton.request { getDailyTopNewsForDay(params) }
                val response = ret.data
                val error = ret.error
                val requestId = response?.requestId ?: ""
                // Early return leaves dataList empty and newToken blank, so the token resets and
                // hasMoreData becomes false. On a reload the list is cleared and the empty view
                // shows.
                if (error != null || response == null) {
                    needRefreshOnNetwork = true
                    return@withContext
                }
                newToken = response.data?.token ?: ""
                // A null list returns with newToken already set but isEmpty still false.
                val listListenNews = response.data?.list ?: return@withContext
                isEmpty = listListenNews.isEmpty()
                val tempMap = ArrayMap<Long, MutableList<ListenNewsInfo>>()
                listListenNews.forEach { listenNews ->
                    val newsList = ArrayList<News>()
                    listenNews.list?.forEach { news ->
                        if (!BlockHelper.isNewsBlocked(news)) {
                            news.requestId = requestId
                            news.newsType = news.mediaId.toString()
                            news.type = "type_listen_news"
                            newsRepository.insertNews(news)
                            val savedNews = newsRepository.queryNews(news.newsId)
                            if (savedNews != null) {
                                // requestId is set again on the re-read copy because the row
                                // loaded from the database is a separate object from the tagged
                                // one.
                                savedNews.requestId = requestId
                                newsList.add(savedNews)
                            }
                        }
                    }
                    // The info now holds only the filtered, stored copies, which may be an empty
                    // list.
                    listenNews.list = newsList

                    // Groups infos by dayTime in arrival order. For example, infos a, b, c with
                    // days 100, 200, 100 become {100: [a, c], 200: [b]}.
                    val dayList = tempMap.getOrDefault(listenNews.dayTime, null) ?: ArrayList()
                    dayList.add(listenNews)
                    tempMap[listenNews.dayTime] = dayList
                }
                if (reload) {
                    dataList.clear()
                }
                // Keys are sorted ascending and each is inserted at index 0, so the models end up
                // newest day first: keys 100, 200 give [200, 100].
                tempMap.keys.sorted().forEach { dayTime ->
                    val dayList: List<ListenNewsInfo> = tempMap.getOrDefault(dayTime, null) ?: emptyList()
                    dataList.add(0, ListenNewsInfoModel(dayTime, dayList.toMutableList()))
                }
            }
            binding.swipeRefresh.isRefreshing = false
            token = newToken
            hasMoreData = newToken.isNotEmpty() && !isEmpty
            // A reload swaps the whole list, and a later page appends after the existing days.
            // Both paths redraw everything.
            if (reload) {
                adapter.items.clear()
                adapter.items.addAll(dataList)
                adapter.notifyDataSetChanged()
            } else {
                adapter.items.addAll(dataList)
                adapter.notifyDataSetChanged()
            }
            isLoading = false
            // The empty view is shown only when no items remain at all; a reload has already
            // hidden it earlier, so a later page never hides it again.
            if (adapter.items.isEmpty()) {
                emptyViewBinding.root.visibility = View.VISIBLE
                binding.listListenNews.visibility = View.GONE
            }
        }
    }

    inner class ListenNewsAdapter : RecyclerView.Adapter<ListenNewsViewHolder>() {
        val items = ArrayList<ListenNewsInfoModel>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ListenNewsViewHolder {
            // Inflated against the parent for layout params but not attached, as RecyclerView
            // requires.
            ItemListenNewsBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_listen_news,
                    parent,
                    false
                )
            ).apply {
                return ListenNewsViewHolder(this)
            }
        }

        override fun onBindViewHolder(holder: ListenNewsViewHolder, position: Int) {
            val model = items[position]
            holder.bind(model)
        }

        override fun getItemCount() = items.size
    }

    inner class ListenNewsViewHolder(val binding: ItemListenNewsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ListenNewsInfoModel) {
            // dayTime is in seconds and is multiplied by 1000 to get the milliseconds the
            // formatter expects.
            binding.tvDate.text = DateFormatter.formatDisplayDate(applicationContext, item.dayTime * 1000)

            // Type 1: breaking news
            val breakingInfo = item.listenNewsInfos.firstOrNull { it.type == 1 }
            if (breakingInfo != null && breakingInfo.news != null) {
                val news = breakingInfo.news
                if (news != null) {
                    binding.llBreaking.visibility = View.VISIBLE
                    binding.tvBreakingTitle.text = news.title
                    binding.tvBreakingToday.text = news.mediaName
                    loadNewsImages(binding.ivBreaking, null, null, news, null)
                    // The whole card opens the detail screen, while the play area gets a handler
                    // that also receives this holder.
                    binding.llBreaking.setOnClick(OpenDetailFirstClick(this@ListenNewsActivity, breakingInfo))
                    binding.rlBreakingBreakfast.setOnClick(
                        ListenTopNewsOneClick(this@ListenNewsActivity, this, breakingInfo))
                    // The loading view is hidden in every branch. The pause icon and the animation
                    // appear only when this card is the active item and the service is actually
                    // playing; a matching item that is paused shows the play icon.
                    if (isInfoPlaying(breakingInfo)) {
                        binding.loadingBreaking.visibility = View.GONE
                        binding.ivPlayBreaking.visibility = View.VISIBLE
                        if (AudioService.isPlaying()) {
                            binding.ivPlayBreaking.setImageResource(R.drawable.icon_suspend)
                            binding.playingLottieBreaking.visibility = View.VISIBLE
                            binding.playingLottieBreaking.playAnimation()
                        } else {
                            binding.ivPlayBreaking.setImageResource(R.drawable.icon_play)
                            binding.playingLottieBreaking.visibility = View.GONE
                            binding.playingLottieBreaking.cancelAnimation()
                        }
                    } else {
                        binding.loadingBreaking.visibility = View.GONE
                        binding.ivPlayBreaking.visibility = View.VISIBLE
                        binding.ivPlayBreaking.setImageResource(R.drawable.icon_play)
                        binding.playingLottieBreaking.visibility = View.GONE
                        binding.playingLottieBreaking.cancelAnimation()
                    }
                }
            } else {
                binding.llBreaking.visibility = View.GONE
            }

            // Type 2: headline
            val headlineInfo = item.listenNewsInfos.firstOrNull { it.type == 2 }
            if (headlineInfo != null && headlineInfo.news != null) {
                val news = headlineInfo.news
                if (news != null) {
                    binding.llHeadline.visibility = View.VISIBLE
                    binding.tvHeadlineTitle.text = news.title
                    binding.tvHeadlineToday.text = news.mediaName
                    loadNewsImages(binding.ivHeadline, null, null, news, null)
                    binding.llHeadline.setOnClick(OpenDetailSecondClick(this@ListenNewsActivity, headlineInfo))
                    binding.rlHeadlineToday.setOnClick(
                        ListenTopNewsTwoClick(this@ListenNewsActivity, this, headlineInfo))
                    if (isInfoPlaying(headlineInfo)) {
                        binding.loadingHeadline.visibility = View.GONE
                        binding.ivPlayHeadline.visibility = View.VISIBLE
                        if (AudioService.isPlaying()) {
                            binding.ivPlayHeadline.setImageResource(R.drawable.icon_suspend)
                            binding.playingLottieHeadline.visibility = View.VISIBLE
                            binding.playingLottieHeadline.playAnimation()
                        } else {
                            binding.ivPlayHeadline.setImageResource(R.drawable.icon_play)
                            binding.playingLottieHeadline.visibility = View.GONE
                            binding.playingLottieHeadline.cancelAnimation()
                        }
                    } else {
                        binding.loadingHeadline.visibility = View.GONE
                        binding.ivPlayHeadline.visibility = View.VISIBLE
                        binding.ivPlayHeadline.setImageResource(R.drawable.icon_play)
                        binding.playingLottieHeadline.visibility = View.GONE
                        binding.playingLottieHeadline.cancelAnimation()
                    }
                }
            } else {
                binding.llHeadline.visibility = View.GONE
            }
        }

        /**
         * Days are compared through the formatted date strings, not the raw values. For example,
         * 1700000000 and 1700003600 count as the same day unless a day boundary of the formatter
         * falls between them. Type, the active flag and a non-empty playlist must also match.
         */
        fun isInfoPlaying(info: ListenNewsInfo): Boolean {
            val sameDay = DateFormatter.formatDate(AudioService.playingDayTime * 1000) ==
                    DateFormatter.formatDate(info.dayTime * 1000)
            return AudioService.isListenNewsActive
                    && sameDay
                    && AudioService.playingType == info.type
                    && AudioService.playList.isNotEmpty()
        }
    }
}
