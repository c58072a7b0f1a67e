/*
 * Shows up to three realtime trending keyword rows for the selected RealtimeNewsType, caching each
 * type's list in timeTrendsMap. initData first registers event-bus observers and the "more" click,
 * then either launches TimeTrendsLoadData or renders the cached list. showTimeTrends is the single
 * rendering path. It caches the list under curShowType, fills the rows, records their non-null
 * News in displayedNews and posts an empty event for an empty list.
 */
package com.telrenia.android.localnews.ui.home.news

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.ForyouRefreshStartEvent
import com.telrenia.android.localnews.core.eventbus.ForyouTopTimeTrendsEmptyEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo
import databinding.FragmentForyouTopTimeTrendsBinding
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics.ClickType
import repository.newsdb.NewsRepository
import news.ui.TimeTrendingFirstRowClickListener
import news.ui.TimeTrendingSecondRowClickListener
import news.ui.TimeTrendingKeywordClickListener
import news.ui.TimeTrendsLoadData
import app.support.Analytics
import app.support.onSafeClick

class TimeTrendsFragment : BaseFragment<FragmentForyouTopTimeTrendsBinding>() {
    companion object {
    }

    /**
     * Not assigned in this class; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickHandler: (View, Any, ClickType) -> Unit
    val newsRepository = NewsRepository.instance
    /**
     * Cache per type. showTimeTrends writes under whatever curShowType is at call time, so
     * changing the type before a load finishes files the result under the new type.
     */
    var timeTrendsMap = hashMapOf<RealtimeNewsType, List<TimeTrendingNewsInfo>>()
    /**
     * Key for both cache reads and writes, and the value passed to the detail screen. Defaults to
     * ALL.
     */
    var curShowType = RealtimeNewsType.ALL
    /**
     * News objects of the rows currently shown. Rows without news add nothing, so its size can be
     * below the row count.
     */
    var displayedNews = ArrayList<News>()

    override fun createBinding(): FragmentForyouTopTimeTrendsBinding {
        return FragmentForyouTopTimeTrendsBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }

    override fun initData() {
        // Refresh start only empties displayedNews. The cache and rows stay until the next
        // showTimeTrends.
        EventBusHolder.getEventBus()?.observeEvent<ForyouRefreshStartEvent>(
            this, ForyouRefreshStartEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false,
        ) {
            displayedNews.clear()
        }
        EventBusHolder.getEventBus()?.observeEvent<BlockMediaEvent>(
            this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false,
        ) {
            // Re-renders the cached list for the current type. With nothing cached yet, the event
            // is ignored.
            timeTrendsMap[curShowType]?.apply {
                showTimeTrends(this)
            }
        }

        // With a null binding no listener is attached.
        binding?.llMore?.onSafeClick {
            Analytics.getInstance().logEvent("RealtimeTrend_More_Click")
            val activity = requireActivity()
            val intent = Intent(activity, TopTimeTrendsDetailActivity::class.java)
            intent.putExtra("intent_time_trends_detail_show_type", curShowType)
            activity.startActivity(intent)
        }
        // An empty cached list counts as missing, so it triggers a new load instead of a
        // re-render.
        if (timeTrendsMap[curShowType].isNullOrEmpty()) {
            lifecycleScope.launch(block = TimeTrendsLoadData(this@TimeTrendsFragment))
        } else {
            // Non-null here, because isNullOrEmpty returned false.
            showTimeTrends(timeTrendsMap[curShowType]!!)
        }
    }

    fun showTimeTrends(newsList: List<TimeTrendingNewsInfo>) {
        // The empty event is posted, but rendering still continues. The empty list is cached and
        // the loop below touches no row.
        if (newsList.isEmpty()) {
            EventBusHolder.getEventBus()
                ?.post(false, ForyouTopTimeTrendsEmptyEvent::class.java.name, ForyouTopTimeTrendsEmptyEvent())
        }
        // Cleared before refilling, so displayedNews holds only this render's rows.
        displayedNews.clear()
        //缓存数据
        timeTrendsMap[curShowType] = newsList

        binding?.apply {
            // Hides rows past the list's end, for example size 2 hides item3. Rows with data are
            // made visible inside the loop.
            if (newsList.size == 1) {
                item2.visibility = View.GONE
                item3.visibility = View.GONE
            } else if (newsList.size == 2) {
                item3.visibility = View.GONE
            }

            // Index 0–2 maps to item1–item3. A list of five fills three rows, and elements 3 and 4
            // fall into the empty else branch, so they neither show nor enter displayedNews.
            newsList.forEachIndexed { index, timeTrendingNewsInfo ->
                val news = timeTrendingNewsInfo.news
                when (index) {
                    0 -> {
                        item1.visibility = View.VISIBLE
                        if (news != null) {
                            displayedNews.add(news!!)
                        }
                        // keywordList is the row title, blank when null.
                        tvTitle1.text = timeTrendingNewsInfo.keywordList ?: ""
                        // A row without news gets color c5 and the App_ViewHideNews text instead
                        // of a title.
                        tvDes1.setTextColor(ContextCompat.getColor(requireContext(), if (news == null) R.color.c5 else R.color.t1))
                        tvDes1.text = news?.title ?: tvDes1.context.getString(R.string.App_ViewHideNews)
                        vLoading1.visibility = View.GONE
                        // The listener still receives a null news for such rows.
                        item1.setOnClickListener(
                            TimeTrendingFirstRowClickListener(this@TimeTrendsFragment, news, timeTrendingNewsInfo)
                        )
                    }
                    1 -> {
                        item2.visibility = View.VISIBLE
                        if (news != null) {
                            displayedNews.add(news!!)
                        }
                        tvTitle2.text = timeTrendingNewsInfo.keywordList ?: ""
                        tvDes2.setTextColor(ContextCompat.getColor(requireContext(), if (news == null) R.color.c5 else R.color.t1))
                        tvDes2.text = news?.title ?: tvDes2.context.getString(R.string.App_ViewHideNews)
                        vLoading2.visibility = View.GONE
                        item2.setOnClickListener(
                            TimeTrendingSecondRowClickListener(this@TimeTrendsFragment, news, timeTrendingNewsInfo)
                        )
                    }
                    2 -> {
                        if (news != null) {
                            displayedNews.add(news!!)
                        }
                        item3.visibility = View.VISIBLE
                        tvTitle3.text = timeTrendingNewsInfo.keywordList ?: ""
                        tvDes3.setTextColor(ContextCompat.getColor(requireContext(), if (news == null) R.color.c5 else R.color.t1))
                        tvDes3.text = news?.title ?: tvDes3.context.getString(R.string.App_ViewHideNews)
                        vLoading3.visibility = View.GONE
                        // The third row uses TimeTrendingKeywordClickListener, not a row listener
                        // like the first two.
                        item3.setOnClickListener(
                            TimeTrendingKeywordClickListener(this@TimeTrendsFragment, news, timeTrendingNewsInfo)
                        )
                    }
                    else -> {
                    }
                }
            }
        }

    }
}
