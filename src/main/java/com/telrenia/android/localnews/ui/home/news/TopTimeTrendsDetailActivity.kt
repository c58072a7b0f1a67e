/*
 * Shows trending keyword groups, each with its news, for one selected category. Each category is
 * fetched once from the realtime-news request and then cached in memory. setUpViews registers the
 * event-bus observers before making the first loadData call. Choosing a category through
 * SelectTimeTrendsEvent sets selectedType and then reloads. BlockMediaEvent redraws the cached
 * list, and GoogleTrendsSubscriptionEvent refreshes the toolbar icon. loadData ends in updateList,
 * the one place that dismisses the loading dialog, writes the cache and rebuilds the adapter.
 */
package com.telrenia.android.localnews.ui.home.news

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.GoogleTrendsSubscriptionEvent
import com.telrenia.android.localnews.core.eventbus.SelectTimeTrendsEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.widget.LikeShareView
import app.support.BlockHelper
import app.support.CalendarUtils
import app.support.Analytics
import app.support.ViewTintUtil
import app.support.setOnSafeClickListener
import app.newsdetail2.NewsDetailNavigator
import app.databinding.TopTimeTrendsDetailBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.dialog.LoadingDialog
import ui.dialog.TimeTrendsTypeSelectDialog
import app.analytics.ClickType
import news.ui.TrendsKeywordAdapter
import repository.newsdb.NewsRepository
import localnews.api.UserSingleton
import app.analytics.BaseBindingActivity
import evranix.EventBusProvider
import evranix.EventBusCore

class TopTimeTrendsDetailActivity :
    BaseBindingActivity<TopTimeTrendsDetailBinding>() {

    /**
     * Holds the results per category. An empty list counts as a miss in loadData, so a category
     * that returned nothing is requested again each time it is selected.
     */
    private var newsByType: HashMap<RealtimeNewsType, List<TimeTrendingNewsInfo>> = HashMap()

    private val newsRepository = NewsRepository.instance

    /**
     * Starts at ALL. The SelectTimeTrendsEvent observer overwrites it before it calls loadData.
     */
    var selectedType = RealtimeNewsType.ALL

    private val loadingDialog by lazy {
        LoadingDialog()
    }

    /**
     * The icon and tint depend on whether the calendar already holds the trends event.
     */
    private fun updateAddButton() {
        if (CalendarUtils.hasGoogleTrendsEvent()) {
            mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.authority_notify2)
            ViewTintUtil.setTint(mToolbarBinding.actionRightMainMenu, R.color.c5)
        } else {
            mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.authority_notify)
            ViewTintUtil.setTint(mToolbarBinding.actionRightMainMenu, R.color.i1)
        }
        // Runs after either branch, so the button is hidden whatever icon was chosen.
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    private fun loadData() {
        val cacheList = newsByType[selectedType]
        // A cached, non-empty list is shown right away, with no dialog and no request.
        if (!cacheList.isNullOrEmpty()) {
            updateList(cacheList)
            return
        }
        // Stops the dialog from being shown twice when a new selection arrives while a load is
        // still running.
        if (!loadingDialog.isDialogShowing()) {
            loadingDialog.showInternal(supportFragmentManager)
        }

        // Captures the selection at request time. The check after the IO block drops a response
        // for a category the user has since left.
        val requestType = selectedType
        lifecycleScope.launch {
            val newsList = arrayListOf<TimeTrendingNewsInfo>()
            withContext(Dispatchers.IO) {
                // Yields the response and an error as a pair. The query asks for 20 items of the
                // captured category.
                val (rsp, error) = UserSingleton.request {
                    val queryMap = HashMap<String, Any>()
                    queryMap["cat"] = requestType.type
                    queryMap["take"] = 20
                    getRealtimeNews(queryMap)
                }
                val requestId = rsp?.requestId ?: ""
                // On an error or missing data, newsList stays empty. updateList still runs with
                // the empty list, which dismisses the dialog and leaves a cache entry that the
                // next selection will retry.
                if (error != null || rsp == null) {
                    return@withContext
                }
                val data = rsp.data ?: return@withContext
                val keywordsList = data.keywordsList ?: return@withContext
                // Each keyword group becomes one TimeTrendingNewsInfo, even when every one of its
                // news items was blocked and its list is empty.
                keywordsList.forEach {
                    val list = arrayListOf<News>()
                    it.list?.forEach { tredNews ->
                        if (!BlockHelper.isNewsBlocked(tredNews)) {
                            tredNews.requestId = requestId
                            tredNews.newsType = tredNews.mediaId.toString()
                            tredNews.type = "time_trends"
                            // Each item is stored and then read back by newsId. The object read
                            // back gets requestId set again, so the list holds repository objects
                            // that carry the id.
                            newsRepository.insertNews(tredNews)
                            val news = newsRepository.getNewsById(tredNews.newsId)
                            if (null != news) {
                                news.requestId = requestId
                                list.add(news)
                            }
                        }
                    }
                    newsList.add(
                        TimeTrendingNewsInfo(
                            it.keywordList,
                            list
                        )
                    )
                }
            }
            // Runs on the main thread after the IO block returns, whether or not the request
            // succeeded, as long as the requested type is still the selected one.
            if (requestType == selectedType) {
                updateList(newsList)
            }
        }
    }

    private fun updateList(list: List<TimeTrendingNewsInfo>) {
        if (loadingDialog.isDialogShowing()) {
            loadingDialog.dismissDialog()
        }
        // Stored under selectedType, not the request type. loadData only calls this when the two
        // match.
        newsByType[selectedType] = list
        // A new adapter is built on every call, which is how the BlockMediaEvent redraw takes
        // effect. Only NEWS clicks are handled.
        binding.listTimeTrends.adapter = TrendsKeywordAdapter(list) { _, data, type ->
            when (type) {
                ClickType.NEWS -> {
                    if (data is News) {
                        NewsDetailNavigator.openByUpEventType(
                            this,
                            "RealtimeTrend",
                            data,
                            LoadParamBean("", 0, 0L)
                        )
                    } else if (data is List<*>) {
                        // A list of keywords is joined with "·" into a single search query. For
                        // example, ["a","b","c"] becomes "a·b·c".
                        if (data.all { it is String }) {
                            val buffer = StringBuffer()
                            data.forEachIndexed { index, item ->
                                if (index == 0) {
                                    buffer.append(item)
                                } else {
                                    buffer.append("·")
                                    buffer.append(item)
                                }
                            }
                            Analytics.logEvent("GoogleTrend_SearchRelated_Click")
                            SearchActivity.start(
                                this@TopTimeTrendsDetailActivity,
                                7,
                                buffer.toString()
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sets the category label and toolbar title, then the add button's state. The data itself is
     * loaded later, in setUpViews.
     */
    override fun init() {
        loadingDialog.setTip(getString(R.string.App_Loading_Splash))
        binding.tvCurType.setText(selectedType.resId)
        setToolbarTitle(getString(R.string.App_Trend_Latest))
        updateAddButton()
    }

    override fun createBinding(
        parent: ViewGroup?
    ): TopTimeTrendsDetailBinding {
        return TopTimeTrendsDetailBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    }

    override fun setUpViews() {
        // Each observer is bound to this activity with Lifecycle.State.CREATED and is delivered on
        // the main dispatcher.
        EventBusProvider.get()?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: BlockMediaEvent ->
            newsByType[selectedType]?.let {
                // Rebuilds the adapter from the cached list for the current category, without
                // making a new request.
                updateList(it)
            }
        }
        EventBusProvider.get()?.observeEvent(
            this,
            SelectTimeTrendsEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { it: SelectTimeTrendsEvent ->
            selectedType = it.realtimeNewsType
            binding.tvCurType.setText(it.realtimeNewsType.resId)
            loadData()
        }
        EventBusProvider.get()?.observeEvent(
            this,
            GoogleTrendsSubscriptionEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: GoogleTrendsSubscriptionEvent ->
            updateAddButton()
        }
        // Adds the trends calendar event. The icon is switched later by the
        // GoogleTrendsSubscriptionEvent observer.
        mToolbarBinding.actionRightMainMenu.setOnSafeClickListener {
            Analytics.logEvent("Add_Calendar_Click", "From", "GoogleTrendsDetail")
            CalendarUtils.addGoogleTrendsEvent(this)
        }
        // Runs after the observers are registered, so events sent while the first load is in
        // flight are received.
        loadData()
        binding.llType.setOnSafeClickListener {
            Analytics.logEvent("RealtimeTrend_AllType_Click")
            // No dialog is shown if no fragment manager can be found from the view's context.
            val fragmentManager =
                LikeShareView.helper.findFragmentManager(binding.llType.context)
            if (fragmentManager != null) {
                val dialog = TimeTrendsTypeSelectDialog()
                // Passes the current category so the dialog opens with it already selected.
                dialog.selectedType = selectedType
                dialog.showInternal(fragmentManager)
            }
        }
    }

    companion object {

    }

}
