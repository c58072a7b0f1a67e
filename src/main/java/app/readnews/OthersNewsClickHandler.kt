/*
 * Handles a tap on the empty read-list tip by logging an analytics event, asking the bottom
 * navigation to switch to tab 0, finishing the host activity and then posting a MoreNewsEvent.
 */
package app.readnews

import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.support.Analytics

class OthersNewsClickHandler(private val fragment: ReadNewsFragment)  : () -> Unit {

    override fun invoke() {
        Analytics.logEvent("Me_Read_OthersNews_Click")
        val switchEvent = SwitchNavBottomEvent(0)
        // The ?. call skips posting when get() returns null, and the same applies to the second
        // post below.
        EventBusHolder.get()?.postEvent(false, SwitchNavBottomEvent::class.java.name, switchEvent)
        fragment.requireActivity().finish()
        val moreEvent = MoreNewsEvent()
        EventBusHolder.get()?.postEvent(false, MoreNewsEvent::class.java.name, moreEvent)
    }

}
