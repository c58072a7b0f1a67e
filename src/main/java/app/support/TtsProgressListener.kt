/*
 * Forwards each text-to-speech progress callback it overrides to one of two listeners held in
 * TtsState. The listener is chosen afresh on every callback by TtsState.mode: mode 1 goes to
 * modeOneListener, and any other value goes to defaultListener. A null target listener drops the
 * event. Changing the mode partway through an utterance therefore sends its remaining callbacks to
 * the other listener.
 */
package app.support

import android.speech.tts.UtteranceProgressListener

class TtsProgressListener: UtteranceProgressListener() {
    override fun onStart(utteranceId: String) {
        if (TtsState.mode == 1) {
            TtsState.modeOneListener?.onStart(utteranceId)
        } else {
            TtsState.defaultListener?.onStart(utteranceId)
        }
    }

    /**
     * The frame argument is not forwarded; only the utterance id and the start and end offsets
     * are.
     */
    override fun onRangeStart(utteranceId: String, start: Int, end: Int, frame: Int) {
        if (TtsState.mode == 1) {
            TtsState.modeOneListener?.onRangeStart(utteranceId, start, end)
        } else {
            TtsState.defaultListener?.onRangeStart(utteranceId, start, end)
        }
    }

    override fun onDone(utteranceId: String) {
        if (TtsState.mode == 1) {
            TtsState.modeOneListener?.onDone(utteranceId)
        } else {
            TtsState.defaultListener?.onDone(utteranceId)
        }
    }

    override fun onError(utteranceId: String) {
        if (TtsState.mode == 1) {
            TtsState.modeOneListener?.onError(utteranceId)
        } else {
            TtsState.defaultListener?.onError(utteranceId)
        }
    }

    override fun onStop(utteranceId: String, interrupted: Boolean) {
        if (TtsState.mode == 1) {
            TtsState.modeOneListener?.onStop(utteranceId, interrupted)
        } else {
            TtsState.defaultListener?.onStop(utteranceId, interrupted)
        }
    }
}
