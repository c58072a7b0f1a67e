/*
 * Switches the dialog to the news carried by the play-next event, rebinds its views and refreshes
 * the play icon.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.TTSPlayNextEvent

internal class TtsPlayNextHandler(private val fragment: ListenNewsDialog) : (TTSPlayNextEvent) -> Unit {
    override fun invoke(event: TTSPlayNextEvent) {
        fragment.news = event.news
        ListenNewsDialog.bindNews(fragment, event.news)
        ListenNewsDialog.refreshPlayIcon(fragment)
    }
}
