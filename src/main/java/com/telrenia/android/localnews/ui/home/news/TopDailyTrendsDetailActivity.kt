/*
 * Shows today's date above a list of daily trending news items, with a loading dialog that is
 * dismissed once data is delivered. setUpViews starts loadDailyTrends in a lifecycleScope
 * coroutine. setTrends caches the delivered list in dailyTrends and installs a new
 * DailyTrendingAdapter. A BlockMediaEvent rebuilds the list from that cache, and a
 * GoogleTrendsSubscriptionEvent refreshes the toolbar calendar icon. createBinding must have
 * produced a TopDailyTrendsBinding before setTrends or setUpViews run, since both cast binding to
 * that type.
 */
package com.telrenia.android.localnews.ui.home.news

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.GoogleTrendsSubscriptionEvent
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import databinding.TopDailyTrendsBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.CalendarUtils
import app.support.DateFormatter
import app.support.ViewTintUtil
import app.support.setOnSafeClickListener
import news.ui.ClickHandler
import news.ui.DailyTrendingAdapter

class TopDailyTrendsDetailActivity : BaseBindingActivity<ViewBinding>() {

    companion object {
        /**
         * Dismisses the loading dialog only if it is showing, stores the list so later events can
         * reuse it, and replaces the adapter wholesale instead of updating it in place.
         */
        fun setTrends(activity: TopDailyTrendsDetailActivity, data: List<DailyTrendingNewsInfo>) {
            if (activity.loadingView.isDialogShowing()) {
                activity.loadingView.dismissDialog()
            }
            activity.dailyTrends = data
            (activity.binding as TopDailyTrendsBinding)
                .apply {
                    listDailyTrends.adapter = DailyTrendingAdapter(data, ClickHandler(activity))
                }
        }
    }

    private val repository = NewsRepository.instance

    /**
     * Built on first access; init sets its tip, so the dialog is created during init.
     */
    private val loadingView by lazy(LazyLoadingViewFactory)

    /**
     * Stays null until setTrends runs, so a BlockMediaEvent arriving earlier causes no redraw.
     */
    var dailyTrends: List<DailyTrendingNewsInfo>? = null

    override fun createBinding(container: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_top_daily_trends_detail, container, false)
        // Tracks the view that was last looked up, for the error message.
        var missingId = R.id.list_daily_trends
        val listDailyTrends = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_daily_trends)
        if (listDailyTrends != null) {
            // missingId is advanced before each lookup, so the exception names the first absent
            // view; for example, if list_daily_trends exists but ll_more does not, the message
            // names ll_more.
            missingId = R.id.ll_more
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_more) != null) {
                missingId = R.id.tv_time
                val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_time)
                if (tvTime != null) {
                    // The root must be a LinearLayoutCompat; ll_more is only checked for presence
                    // and is not kept in the binding.
                    return TopDailyTrendsBinding(view as LinearLayoutCompat, listDailyTrends, tvTime)
                }
            }
        }
        // Reached only when one of the required lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        // Setting the tip here forces the lazy loading dialog to be created.
        loadingView.setTip(getString(R.string.App_Loading_Splash))
        setToolbarTitle(getString(R.string.App_News_Trend))
        updateActionIcon()
    }

    private fun updateActionIcon() {
        // The icon and tint show whether a Google Trends calendar event already exists.
        if (CalendarUtils.hasGoogleTrendsEvent()) {
            mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.authority_notify2)
            ViewTintUtil.tint(mToolbarBinding.actionRightMainMenu, R.color.c5)
        } else {
            mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.authority_notify)
            ViewTintUtil.tint(mToolbarBinding.actionRightMainMenu, R.color.i1)
        }
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    override fun setUpViews() {
        // Both handlers are bound to this activity with Lifecycle.State.CREATED and dispatched on
        // Dispatchers.Main.immediate, so they run on the main thread and can touch views directly.
        EventBusHolder.getEventBus()?.bindUntilEvent(
            this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate,
            false
        ) { _: BlockMediaEvent ->
            dailyTrends?.let {
                setTrends(this, it)
            }
        }
        EventBusHolder.getEventBus()?.bindUntilEvent(
            this, GoogleTrendsSubscriptionEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate,
            false
        ) { _: GoogleTrendsSubscriptionEvent ->
            updateActionIcon()
        }
        // Logs the click with GoogleTrendsDetail as its source, then asks CalendarUtils to add the
        // trends event.
        mToolbarBinding.actionRightMainMenu.setOnSafeClickListener {
            Analytics.logEvent(
                "Add_Calendar_Click",
                "From",
                "GoogleTrendsDetail"
            )
            CalendarUtils.addGoogleTrendsEvent(this)
        }
        (binding as TopDailyTrendsBinding).tvTime.text = DateFormatter.formatToday(this)

        // Trend news.
        lifecycleScope.launch {
            // Because the coroutine is launched in lifecycleScope, loading is cancelled if the
            // activity is destroyed first.
            loadDailyTrends(this@TopDailyTrendsDetailActivity)
        }
    }
}
