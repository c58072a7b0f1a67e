/*
 * Collects image-load events from the shared event bus by suspending. The event code selects the
 * global or local flow and whether it is sticky, and each event goes to the handler.
 */
package app.newsdetail

import com.telrenia.android.localnews.core.eventbus.HtmlImageLoadEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import options.EventOptions

class ObserveEventCoroutine (
    private val eventCode : Int ,
    private val handler : (HtmlImageLoadEvent) -> Unit
) {
    suspend fun invokeSuspend() {
        val eventBus = EventBusHolder.get()
        // When no bus is available, it returns at once without collecting anything.
        if (eventBus==null) {
            return
        }
        if (EventOptions.isGlobal(eventCode)) {
            val name = HtmlImageLoadEvent::class.java.name
            val sticky = EventOptions.isSticky(eventCode)
            // Collection is keyed by the event class's full name, and the same key is used in both
            // branches.
            eventBus.globalFlow(sticky).collect(name, handler)
        } else {
            val name = HtmlImageLoadEvent::class.java.name
            val sticky = EventOptions.isSticky(eventCode)
            eventBus.localFlow(sticky).collect(name, handler)
        }
    }
}
