package app.support

import android.speech.tts.TextToSpeech
import java.util.Locale

/** The app's one TextToSpeech engine and the listeners its progress callbacks go to. */
object TtsState {
    /** Callbacks of the engine's init and of each utterance; each implementer takes the ones it needs. */
    interface TtsCallback {
        fun onInitResult(success: Boolean) {}
        fun onStart(utteranceId: String) {}
        fun onRangeStart(utteranceId: String, start: Int, end: Int) {}
        fun onDone(utteranceId: String) {}
        fun onError(utteranceId: String) {}
        fun onPause(utteranceId: String, isPaused: Boolean) {}
        fun onStop(utteranceId: String, interrupted: Boolean) = onPause(utteranceId, interrupted)
    }

    var tts: TextToSpeech? = null
    var engine: TextToSpeech?
        get() = tts
        set(value) { tts = value }
    val textToSpeech: TextToSpeech? get() = tts

    /** 0 while reading goes on; set by the listen-news click. */
    var status = 0
    val state: Int get() = status

    /** 1 sends progress to modeOneListener, anything else to defaultListener. */
    var mode = 0
    var modeOneListener: TtsCallback? = null
    var defaultListener: TtsCallback? = null
    var progressListener: TtsCallback?
        get() = defaultListener
        set(value) { defaultListener = value }

    fun ttsLocale(): Locale = Locale.KOREA

    fun isPlaying() = tts?.isSpeaking == true

    fun stop() {
        tts?.stop()
    }
}
