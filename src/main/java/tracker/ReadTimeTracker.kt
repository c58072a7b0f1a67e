package tracker

/** The time the detail page was last confirmed shown; a news read is timed up to it. */
object ReadTimeTracker {
    @Volatile
    var stopTime = 0L

    fun confirmTimeStop() {
        stopTime = System.currentTimeMillis()
    }
}
