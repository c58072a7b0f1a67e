/*
 * Runnable choosing by caseId between reporting a query with no bind arguments, signalling a
 * decoder release, and reporting an event with its button text.
 */
package app.room

import com.google.android.exoplayer2.video.VideoRendererEventListener
import events.EventReporter

class EventRunnable(
    private val target: Any?,
    private val text: String?,
    private val caseId: Int
) : Runnable {
    /**
     * Arguments are swapped: buttonText becomes target and queriedEvent becomes text, which case 2
     * unpacks again.
     */
    constructor(queriedEvent: String, buttonText: String) : this(buttonText, queriedEvent, 2)

    override fun run() {
        when (caseId) {
            0 -> (target as RoomTransactionDb).database.onQuery(text as String, emptyList())
            1 -> (target as VideoRendererEventListener.EventDispatcher).decoderReleased(text as String)
            else -> {
                val queriedEvent = text as String
                val buttonText = target as String
                EventReporter.instance.report(queriedEvent, buttonText)
            }
        }
    }
}
