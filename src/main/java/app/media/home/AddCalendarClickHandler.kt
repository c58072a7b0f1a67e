/*
 * Click handler on the media home page that logs an Add_Calendar_Click analytics event from
 * HistoryTodayMedia, then adds the history-today calendar event.
 */
package app.media.home

import android.view.View
import app.support.Analytics
import app.support.CalendarUtils
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity

internal class AddCalendarClickHandler(private val activity: MediaHomeActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        Analytics.analyticsInstance.logEvent("Add_Calendar_Click", "From", "HistoryTodayMedia")
        CalendarUtils.addHistoryTodayEvent(activity)
    }
}
