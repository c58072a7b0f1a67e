/*
 * Toggles playback from the listening page. In mode 0 it drives PushSpeechManager based on
 * TtsState. In any other mode it drives AudioService and, when the service is not running, starts
 * it with the fragment's news as a one-item playlist. Each branch logs its play or pause event
 * before acting.
 */
package news.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.support.Analytics
import app.support.TtsState
import app.tts.push.PushSpeechManager
import com.telrenia.android.localnews.service.AudioService

class PlayPauseClickHandler(
    private val fragment: ListenNewsDialog,
    private val activity: FragmentActivity,
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (fragment.mode == 0) {
            TtsState.tts?.isSpeaking()
            // This starts playback when the engine is null or not speaking, or when status is
            // nonzero. It pauses only when the engine is speaking and status is 0.
            if (!(TtsState.tts?.isSpeaking() ?: false) || TtsState.status != 0) {
                Analytics.logEvent("ListeningPage_Play_Click")
                PushSpeechManager.start(false)
            } else {
                Analytics.logEvent("ListeningPage_Pause_Click")
                PushSpeechManager.stop()
            }
        } else {
            val controller = AudioService
            if (AudioService.isRunning) {
                // A playback state of 3 leads to pause; any other state resumes playback in the
                // current play mode.
                if (controller.playbackState() == 3) {
                    Analytics.logEvent("ListeningPage_Pause_Click")
                    controller.pause()
                } else {
                    Analytics.logEvent("ListeningPage_Play_Click")
                    controller.play(AudioService.playMode)
                }
            } else {
                Analytics.logEvent("ListeningPage_Play_Click")
                // news must be non-null here or !! throws. The playlist is set before the service
                // is started.
                controller.setPlaylist(listOf(fragment.news!!))
                activity.startService(
                    Intent(
                        fragment.context,
                        AudioService::class.java
                    )
                )
            }
        }
    }
}
