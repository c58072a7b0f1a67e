/*
 * Bus listener that ignores the play-status event's contents and only refreshes the listen
 * dialog's play icon.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayStatusEvent

class PlayStatusEventHandler(
    private val dialog: ListenNewsDialog
) : (ListenNewsPlayStatusEvent) -> Unit {
    override fun invoke(event: ListenNewsPlayStatusEvent) {
        ListenNewsDialog.refreshPlayIcon(dialog)
    }
}
