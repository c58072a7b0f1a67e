package tracker

/** Whether EventTracker has been initialised in this process. */
object TrackerState {
    @Volatile
    var initialized = false
}
