/*
 * Acts as a view click callback: each click first logs an analytics event, then asks the calendar
 * helper to add an event.
 */
package app.newsdetail2

import android.view.View
import app.support.Analytics
import app.support.CalendarUtils
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

internal class AddCalendarClickHandler(private val activity: NewsDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        Analytics.logEvent("Add_Calendar_Click", "From", "HistoryToday")
        CalendarUtils.addHistoryTodayEvent(activity)
    }
}
