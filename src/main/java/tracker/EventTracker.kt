package tracker

import android.content.Context
import app.support.Analytics
import com.telrenia.android.localnews.NewsApplication
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each event to every added tracker. Initialised once per install by the splash; a
 * notification report the splash left pending is sent once it is ready.
 */
object EventTracker {
    @Volatile
    var ready = false

    private val trackers = CopyOnWriteArrayList<Tracker>()

    fun init(context: Context) {
        TrackerState.initialized = true
        ready = true
        if (NewsApplication.pendingNotificationReport) {
            NewsApplication.pendingNotificationReport = false
            Analytics.reportNotificationEnabled()
        }
    }

    fun addTracker(tracker: Tracker) {
        trackers.addIfAbsent(tracker)
    }

    fun track(event: String, vararg params: String?) {
        trackers.forEach { it.track(event, *params) }
    }

    fun flush() {
        trackers.forEach { it.flush() }
    }
}
