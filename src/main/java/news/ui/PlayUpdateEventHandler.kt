/*
 * On a play update, stores the event's news on the dialog, rebinds the dialog to that news, then
 * refreshes the play icon.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayUpdateEvent

class PlayUpdateEventHandler(
    private val dialog: ListenNewsDialog
) : (ListenNewsPlayUpdateEvent) -> Unit {
    override fun invoke(event: ListenNewsPlayUpdateEvent) {
        val news = event.news
        dialog.news = news
        ListenNewsDialog.bindNews(dialog, news)
        ListenNewsDialog.refreshPlayIcon(dialog)
    }
}
