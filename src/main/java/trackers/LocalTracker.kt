package trackers

import android.util.Log
import tracker.Tracker

/** Writes events to the device log. */
class LocalTracker : Tracker {

    override fun track(event: String, vararg params: String?) {
        Log.d("EventTracker", "$event ${params.joinToString()}")
    }

    override fun flush() {
    }
}
