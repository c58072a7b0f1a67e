/*
 * Logs a calendar-add analytics event and then asks CalendarUtils to add the event, using the
 * context the listener was built with.
 */
package app.newsfeed

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.support.Analytics
import app.support.CalendarUtils

class AddCalendarClickListener(val context: Context): (View) -> Unit {
    override fun invoke(view: View) {
        Analytics.logEventWithParam(
            "Add_Calendar_Click",
            "From",
            "GoogleTrends Foryou"
        )

        // The context must be a FragmentActivity; any other Context throws ClassCastException
        // here.
        CalendarUtils.addGoogleTrendsEvent(context as FragmentActivity)
    }
}
