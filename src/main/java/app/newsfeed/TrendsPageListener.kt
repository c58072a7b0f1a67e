/*
 * Restyles the trends tabs when the pager selects a page. The tab at the selected index becomes
 * bold in c5 and the rest become normal in t1. It then logs a "show" event for each news item on
 * the page that is now current.
 */
package app.newsfeed

import android.graphics.Typeface
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent

class TrendsPageListener(val holder: TrendsViewHolder) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Every entry in tabViews must be a TextView; any other type throws ClassCastException.
        holder.tabViews.forEachIndexed { index, view ->
            val tabView = view as TextView
            if (index == position) {
                tabView.setTypeface(null, Typeface.BOLD)
                tabView.setTextColor(holder.binding.tvDailyTrends.context.getColor(R.color.c5))
            } else {
                tabView.setTypeface(null, Typeface.NORMAL)
                tabView.setTextColor(holder.binding.tvDailyTrends.context.getColor(R.color.t1))
            }
            tabView.requestLayout()
        }
        // The title row is laid out again after the tabs' typefaces change.
        holder.binding.llTitle.requestLayout()
        // The list is read through pager.currentItem, so it should match the position just
        // selected.
        holder.getCurrentNewsList().forEach {
            RecommendModuleActionEvent.onEvent("foryou", "google_trend", "show", it)
        }
    }
}
