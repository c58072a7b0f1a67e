package tracker

/** One destination of the events EventTracker hands out. */
interface Tracker {
    fun track(event: String, vararg params: String?)

    fun flush()
}
