/*
 * Hosts the trends pager, its two tab labels and a subscribe icon. Page changes go to
 * TrendsPageListener, which styles the entries of tabViews and logs the items from
 * getCurrentNewsList. Tab clicks go to DailyTrendClick and RealtimeTrendClick. Subscription events
 * go to TrendsSubscriptionHandler on the main thread, observed while the activity is at least
 * CREATED. getCurrentNewsList maps pager index 0 to the daily fragment and index 1 to the time
 * fragment, and returns an empty list while the matching field is null.
 */
package app.newsfeed

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsForyouTrendsBinding
import app.support.CalendarUtils
import app.support.setTint
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.GoogleTrendsSubscriptionEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.news.DailyTrendsFragment
import com.telrenia.android.localnews.ui.home.news.TimeTrendsFragment
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers

class TrendsViewHolder(val fragment: Fragment, val binding: NewsForyouTrendsBinding, val onClickListener: (View, Any, ClickType) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    var dailyFragment: DailyTrendsFragment? = null
    var timeFragment: TimeTrendsFragment? = null
    /**
     * The element type is Any, but TrendsPageListener casts every entry to TextView.
     */
    val tabViews = ArrayList<Any>()
    /**
     * Registered on the pager in init, so it is called on each page selection.
     */
    var pageChangeListener = TrendsPageListener(this)

    init {
        // Keeps one page on each side of the current one alive offscreen.
        binding.pager.offscreenPageLimit = 1
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        
        binding.tvDailyTrends.setOnSafeClickListener(DailyTrendClick(this))
        binding.tvTimeTrends.setOnSafeClickListener(RealtimeTrendClick(this))
        
        (binding.root.context as? FragmentActivity)?.let { activity ->
            EventBusHolder.get()
                ?.observeEvent(
                    lifecycleOwner = activity,
                    eventName = GoogleTrendsSubscriptionEvent::class.java.name,
                    minState = Lifecycle.State.CREATED,
                    dispatcher = Dispatchers.Main.immediate,
                    isSticky = false,
                    onReceived = TrendsSubscriptionHandler(this),
                )
            // The subscribe icon only gets a click handler when the context is a FragmentActivity.
            // The activity is passed on to add the calendar event.
            binding.ivSub.setOnSafeClickListener { CalendarUtils.addGoogleTrendsEvent(activity) }
        }
    }

    fun updateSubscribeIcon() {
        // The icon is hidden on every call, yet its image and tint are still set from the calendar
        // state.
        binding.ivSub.isVisible = false
        // An existing trends calendar event selects the notify2 image tinted c5; otherwise the
        // plain image is used, tinted i1.
        if (CalendarUtils.hasGoogleTrendsEvent()) {
            binding.ivSub.setImageResource(R.drawable.authority_notify2)
            binding.ivSub.setTint(R.color.c5)
        } else {
            binding.ivSub.setImageResource(R.drawable.authority_notify)
            binding.ivSub.setTint(R.color.i1)
        }
    }
    
    fun getCurrentNewsList(): List<News> {
        return when(binding.pager.currentItem) {
            0 -> dailyFragment?.newsList ?: emptyList()
            // Any pager index other than 0 or 1 also yields an empty list.
            1 -> timeFragment?.displayedNews ?: emptyList()
            else -> emptyList()
        }
    }
}
