/*
 * Forwards events and flushes to Analytics. Because the constructor is private, the one lazily
 * built instance from instance() is used.
 */
package trackers

import app.support.Analytics
import tracker.Tracker

/** Sends events to the analytics backend. */
class RemoteTracker private constructor() : Tracker {

    override fun track(event: String, vararg params: String?) {
        Analytics.logEvent(event, *params)
    }

    override fun flush() {
        Analytics.flush()
    }

    companion object {
        private val instance by lazy { RemoteTracker() }

        @JvmStatic
        fun instance(): RemoteTracker = instance
    }
}
