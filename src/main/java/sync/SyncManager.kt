package sync

import tracker.EventTracker

/** Sends what the trackers hold once they are all added. */
object SyncManager {
    fun sync() {
        EventTracker.flush()
    }
}
