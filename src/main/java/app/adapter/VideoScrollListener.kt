/*
 * Drives paged loading and a back-to-top view for a scrolling list. onScrolled sums the vertical
 * scroll and posts a RefreshResetEvent on each gesture's first downward move. It also calls
 * onLoadMore when few items remain below the visible ones. onScrollStateChanged clears the flags
 * at idle and shows the back-to-top view.
 */
package app.adapter

import android.graphics.Point
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.Analytics
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshResetEvent
import evranix.EventBusCore
import evranix.EventBusProvider

open class VideoScrollListener(
    private val fromTag: String,
    private val onLoadMore: () -> Unit,
    private val backTopView: View?
) : RecyclerView.OnScrollListener() {

    private var lastItemCount = 0
    /**
     * Set after the load threshold is reached. It is cleared when the item count grows past
     * lastItemCount or when scrolling goes idle.
     */
    private var loading = true
    var totalDy: Int = 0
    /**
     * When true, the threshold still sets loading but onLoadMore is skipped; null or false allow
     * the call.
     */
    var lastLoadResult: Boolean? = null
    var scrolled = false
    /**
     * Falls back to a height of 1920 pixels if reading the display metrics throws.
     */
    private val screenHeight: Int = run {
        val app = NewsApplication.INSTANCE.applicationContext
        val size = Point()
        try {
            with(app.resources.displayMetrics) {
                size.x = widthPixels
                size.y = heightPixels
            }
        } catch (ex: Exception) {
            size.x = 1080
            size.y = 1920
        }
        size.y
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrolled = false
            if (loading) {
                loading = false
            }
            // Show the back-to-top button once the list has scrolled two screens down
            if (screenHeight > 0 && backTopView != null && backTopView.visibility == View.GONE && totalDy >= screenHeight * 2) {
                Analytics.logEvent("Back_Top_Show", "From", fromTag)
                backTopView.visibility = View.VISIBLE
                backTopView.animate().alpha(1f).setDuration(200).start()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDy += dy
        val layoutManager = recyclerView.layoutManager
        if (dy > 0 && !scrolled) {
            val event = RefreshResetEvent()
            val core = EventBusProvider.coreHolder.get() as EventBusCore?
            if (core != null) {
                val name = RefreshResetEvent::class.java.name
                core.postEvent(false, name, event)
            }
            scrolled = true
        }
        if (layoutManager is LinearLayoutManager) {
            val visibleItemCount = recyclerView.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            if (loading && totalItemCount > lastItemCount) {
                loading = false
                lastItemCount = totalItemCount
            }

            // An empty list resets lastItemCount, so the next data set counts as growth.
            if (totalItemCount == 0 && visibleItemCount == 0) {
                lastItemCount = 0
                return
            }

            // Example: 50 items, first visible 38 and 5 children on screen give 12 < 15, so a load
            // is requested.
            if (!loading && totalItemCount - firstVisibleItem < visibleItemCount + threshold) {
                if (lastLoadResult == null || lastLoadResult == false) {
                    onLoadMore()
                }
                // Set even when onLoadMore was skipped, so the check does not repeat until the
                // count grows or scrolling stops.
                loading = true
            }
        }
    }

    fun resetState() {
        loading = false
        scrolled = false
        lastItemCount = 0
        totalDy = 0
    }

    companion object {
        private const val threshold = 10
    }
}
