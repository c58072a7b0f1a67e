package app.room

import events.EventReporter

class EventRunnable(
    private val target: Any?,
    private val text: String?,
    private val caseId: Int
) : Runnable {
    /**
     * Arguments swap: buttonText is stored as target and queriedEvent as text, and caseId 2
     * selects the report branch.
     */
    constructor(queriedEvent: String, buttonText: String) : this(buttonText, queriedEvent, 2)

    override fun run() {
        when (caseId) {
            0 -> (target as RoomTransactionDb).database.onQuery()
            1 -> com.applovin.exoplayer2.m.n_2.a_2.f(
                target as com.applovin.exoplayer2.m.n_2.a_2?,
                text
            )
            else -> {
                val queriedEvent = text as String
                val buttonText = target as String
                EventReporter.instance.report(queriedEvent, buttonText)
            }
        }
    }
}
