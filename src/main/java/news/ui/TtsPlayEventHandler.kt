/*
 * Handles a TTS play event and does nothing if the host activity is missing, finishing or
 * destroyed. Otherwise it binds PushSpeechManager.pushNews into the dialog when that value is set,
 * then refreshes the play icon.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.TTSPlayEvent
import app.tts.push.PushSpeechManager

internal class TtsPlayEventHandler(private val fragment: ListenNewsDialog) : (TTSPlayEvent) -> Unit {
    override fun invoke(event: TTSPlayEvent) {
        fragment.activity?.let {
            if (it.isFinishing || it.isDestroyed) {
                return@let
            }
            PushSpeechManager.pushNews?.let {
                fragment.news = it
                ListenNewsDialog.bindNews(fragment, it)
            }
            ListenNewsDialog.refreshPlayIcon(fragment)
        }
    }
}
