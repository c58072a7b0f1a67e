/*
 * Runs when the empty-state action is clicked: logs an analytics event, posts a bottom-navigation
 * switch to tab 2, finishes the host activity, then posts a MoreNewsEvent. Each post is skipped
 * when the holder returns null.
 */
package app.favor

import app.support.Analytics
import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder

/**
 * Empty-state action: switches the bottom navigation to tab 2 and closes this screen.
 */
class OthersNewsClickAction(private val fragment: FavorVideoFragment) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent("Me_Collection_Empty_OthersNews_Click")
        val switchEvent = SwitchNavBottomEvent(2)
        (EventBusHolder.get() as EventBusCore?)?.postEvent(false, SwitchNavBottomEvent::class.java.name, switchEvent)
        // Finishing only schedules the activity to close, so the MoreNewsEvent below is still
        // posted.
        fragment.requireActivity().finish()
        val moreNewsEvent = MoreNewsEvent()
        (EventBusHolder.get() as EventBusCore?)?.postEvent(false, MoreNewsEvent::class.java.name, moreNewsEvent)
    }
}
