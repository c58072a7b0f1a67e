package report

/** Told of each event the collector has taken. */
interface EventListener {
    fun onEvent(event: ReportEvent)
    fun onReset()
}
