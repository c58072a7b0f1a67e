/*
 * Shows up to three trending keywords, each with its heat text, a linked headline and a click
 * handler, plus today's date and a "more" row that opens a detail screen. createBinding inflates
 * the layout and resolves every child view by id, failing with the missing id's resource name.
 * initData subscribes to two bus events, sets the date and the "more" click, then launches
 * loadDailyTrends. The static updateDailyTrends stores the list in trends, rebuilds newsList and
 * fills the rows; BlockMediaEvent replays it from trends, and ForyouRefreshStartEvent empties
 * newsList.
 */
package com.telrenia.android.localnews.ui.home.news

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.ForyouRefreshStartEvent
import com.telrenia.android.localnews.core.eventbus.ForyouTopDailyTrendsEmptyEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import app.support.Analytics
import app.support.DateFormatter
import app.support.setOnSafeClickListener
import repository.newsdb.NewsRepository
import app.databinding.FragmentForyouTopDailyTrendsBinding
import app.base.BaseFragment
import app.analytics.ClickType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import news.ui.DailyTrendingClickHandler
import news.ui.DailyTrendingFirstRowClickListener
import news.ui.DailyTrendingThirdRowClickListener

class DailyTrendsFragment :
    BaseFragment<FragmentForyouTopDailyTrendsBinding>() {

    val config = NewsRepository.instance

    /**
     * The last list passed to updateDailyTrends, kept so a BlockMediaEvent can redraw the rows
     * without a reload; null until the first update.
     */
    var trends: List<DailyTrendingNewsInfo>? = null

    var clickListener: ((View, Any, ClickType) -> Unit)? = null

    /**
     * News of the rows drawn by the last update, in row order; trends whose news is null are
     * skipped, so the list can be shorter than the rows shown.
     */
    var newsList = ArrayList<News>()

    companion object {

        // Only the first three trends are drawn, because indices above 2 match no branch below;
        // for example, five trends fill rows 1 to 3 and the other two are ignored.
        fun updateDailyTrends(fragment: DailyTrendsFragment, trendList: List<DailyTrendingNewsInfo>) {
            fragment.trends = trendList
            // An empty list posts the empty event, and the rows keep their previous content, since
            // neither the size switch nor the loop acts on zero items.
            if (trendList.isEmpty()) {
                ForyouTopDailyTrendsEmptyEvent().apply {
                    EventBusHolder.get()?.post(
                        false, ForyouTopDailyTrendsEmptyEvent::class.java.name, this) }
            }
            // Cleared before refilling, so repeated calls, such as a BlockMediaEvent replay, do
            // not add the same news twice.
            fragment.newsList?.clear()
            val total = trendList.size

            // With no binding, nothing is drawn, but trends has already been stored and newsList
            // cleared.
            fragment.binding?.apply {
                // Rows are hidden only for sizes 1 and 2. A filled row sets itself visible, so
                // after a 1-item call hides rows 2 and 3, a later 3-item call shows them again.
                when (total) {
                    1 -> {
                        item2.isGone = true
                        item3.isGone = true
                    }

                    2 -> {
                        item3.isGone = true
                    }
                }

                for ((i, trend) in trendList.withIndex()) {
                    val newsItem = trend.news
                    when (i) {
                        0 -> {
                            newsItem?.let { fragment.newsList?.add(it) }
                            item1.isVisible = true
                            tvTitle1.text = trend.keywords ?: ""
                            tvHot1.text = trend.formatHot()
                            // A trend without news gets the c5 colour and the App_ViewHideNews
                            // text in place of a headline; a trend with news gets t1 and its
                            // title.
                            if (newsItem == null) {
                                tvDes1.setTextColor(ContextCompat.getColor(
                                    fragment.requireContext(), R.color.c5))
                            } else {
                                tvDes1.setTextColor(ContextCompat.getColor(
                                    fragment.requireContext(), R.color.t1))
                            }
                            tvDes1.text = newsItem?.title
                                ?: tvDes1.context.getString(R.string.App_ViewHideNews)
                            // The loading placeholder is hidden once the row holds data; rows that
                            // receive no trend keep theirs.
                            vLoading1.visibility = View.GONE
                            // Each row has its own listener class, and each listener receives the
                            // fragment, the possibly null news and the trend.
                            item1.setOnClickListener(DailyTrendingFirstRowClickListener(fragment, newsItem, trend))
                        }
                        1 -> {
                            newsItem?.let { fragment.newsList?.add(it) }
                            item2.isVisible = true
                            tvTitle2.text = trend.keywords ?: ""
                            tvHot2.text = trend.formatHot()
                            if (newsItem == null) {
                                tvDes2.setTextColor(ContextCompat.getColor(
                                    fragment.requireContext(), R.color.c5))
                            } else {
                                tvDes2.setTextColor(ContextCompat.getColor(
                                    fragment.requireContext(), R.color.t1))
                            }
                            tvDes2.text = newsItem?.title
                                ?: tvDes2.context.getString(R.string.App_ViewHideNews)
                            vLoading2.visibility = View.GONE
                            item2.setOnClickListener(DailyTrendingClickHandler(fragment, newsItem, trend))
                        }
                        2 -> {
                            newsItem?.let { fragment.newsList?.add(it) }
                            item3.isVisible = true
                            tvTitle3.text = trend.keywords ?: ""
                            tvHot3.text = trend.formatHot()
                            if (newsItem == null) {
                                tvDes3.setTextColor(ContextCompat.getColor(
                                    fragment.requireContext(), R.color.c5))
                            } else {
                                tvDes3.setTextColor(ContextCompat.getColor(
                                    fragment.requireContext(), R.color.t1))
                            }
                            tvDes3.text = newsItem?.title
                                ?: tvDes3.context.getString(R.string.App_ViewHideNews)
                            vLoading3.visibility = View.GONE
                            item3.setOnClickListener(DailyTrendingThirdRowClickListener(fragment, newsItem, trend))
                        }
                    }
                }
            }

        }

    }

    /**
     * Builds the binding by hand. Every view must exist, or a NullPointerException names the first
     * missing id.
     */
    override fun createBinding(): FragmentForyouTopDailyTrendsBinding {
        val view = layoutInflater.inflate(R.layout.fragment_foryou_top_daily_trends, null, false)
        // Each lookup records its id first, so a missing view is reported by name below.
        var id = R.id.item_1
        run missingId@{
            val item1 = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missingId
            id = R.id.item_2
            val item2 = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missingId
            id = R.id.item_3
            val item3 = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missingId
            id = R.id.ll_more
            val llMore = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.tv_des_1
            val tvDes1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_des_2
            val tvDes2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_des_3
            val tvDes3 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_hot_1
            val tvHot1 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missingId
            id = R.id.tv_hot_2
            val tvHot2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missingId
            id = R.id.tv_hot_3
            val tvHot3 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missingId
            id = R.id.tv_more
            // tv_more must be present, but it is not passed to the binding.
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missingId
            id = R.id.tv_time
            val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missingId
            id = R.id.tv_title_1
            val tvTitle1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_title_2
            val tvTitle2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_title_3
            val tvTitle3 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.v_loading_1
            val vLoading1 = ViewBindings.findChildViewById<View>(view, id) ?: return@missingId
            id = R.id.v_loading_2
            val vLoading2 = ViewBindings.findChildViewById<View>(view, id) ?: return@missingId
            id = R.id.v_loading_3
            val vLoading3 = ViewBindings.findChildViewById<View>(view, id) ?: return@missingId
            // The cast needs the layout root to be a LinearLayoutCompat and throws
            // ClassCastException otherwise.
            return FragmentForyouTopDailyTrendsBinding(
                view as LinearLayoutCompat,
                item1, item2, item3, llMore,
                tvDes1, tvDes2, tvDes3,
                tvHot1, tvHot2, tvHot3,
                tvTime,
                tvTitle1, tvTitle2, tvTitle3,
                vLoading1, vLoading2, vLoading3
            )
        }
        // This is reached only when a lookup returned null, and id then holds the id of the view
        // that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {}

    /**
     * Both handlers run on Dispatchers.Main.immediate under Lifecycle.State.CREATED, so they can
     * touch the views directly.
     */
    override fun initData() {
        // A refresh start empties newsList, while the rows keep showing their old content until
        // the next update.
        EventBusHolder.get()?.subscribe(this, ForyouRefreshStartEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { _: ForyouRefreshStartEvent ->
            newsList.clear()
        }
        // Redraws the rows from the stored trends through the same update path; before the first
        // update, trends is null and nothing happens.
        EventBusHolder.get()?.subscribe(this, BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { _: BlockMediaEvent ->
            trends?.let { updateDailyTrends(this, it) }
        }
        // The date text is set once here and is not refreshed while the fragment stays alive.
        val today_ = DateFormatter.formatToday(requireContext())
        binding?.tvTime?.text = today_
        // The click logs DailyTrend_More_Click and then starts TopDailyTrendsDetailActivity from
        // the host activity.
        binding?.llMore?.setOnSafeClickListener {
            Analytics.logEvent("DailyTrend_More_Click")
            val activity = requireActivity()
            val intent = Intent(activity, TopDailyTrendsDetailActivity::class.java)
            activity.startActivity(intent)
        }
        // The load runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            loadDailyTrends(this@DailyTrendsFragment)
        }
    }

}
