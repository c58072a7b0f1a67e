/*
 * Sends navigation events after a post succeeds. When the host is not MainActivity, it waits one
 * second and then posts FinishAcEvent. In every case it then posts SwitchNavBottomEvent(3). Each
 * post is skipped if the bus holder yields null.
 */
package app.popup

import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.MainActivity
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.delay

internal suspend fun PostSuccessTipPopup.postSuccessNav() {
    if (activity !is MainActivity) {
        delay(1000)
        val finishEvent = FinishAcEvent()
        (EventBusHolder.instance.get() as EventBusCore?)
            ?.post(false, FinishAcEvent::class.java.name, finishEvent)
    }
    val switchEvent = SwitchNavBottomEvent(3)
    (EventBusHolder.instance.get() as EventBusCore?)
        ?.post(false, SwitchNavBottomEvent::class.java.name, switchEvent)
}
