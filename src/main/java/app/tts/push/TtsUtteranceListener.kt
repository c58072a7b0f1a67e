/*
 * Receives TTS engine callbacks and keeps PushSpeechManager's shared playback state in step with
 * them. An utterance id is "title" for the headline and otherwise the decimal string of a number
 * from lines, whose position in lines matches the paragraph's position in contents. When the title
 * finishes, the paragraphs are queued; when the last line finishes, playback is cleared and next
 * is launched on the app scope. Pause and error callbacks maintain TEXT, isPaused and the
 * highlight start and offset pair that tracks the reading position.
 */
package app.tts.push

import android.speech.tts.TextToSpeech
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.launch
import app.support.AppDispatchers
import app.support.TtsState

/**
 * manager is used to notify the speech fragment and to advance to the next item.
 */
class TtsUtteranceListener(val manager: PushSpeechManager) : TtsState.TtsCallback {

    override fun onDone(utteranceId: String) {
        // TEXT is cleared on every completion, before the id is examined.
        PushSpeechManager.TEXT = ""
        if (utteranceId == "title") {
            // 标题读完后，把正文段落依次加入朗读队列
            val contents = PushSpeechManager.contents
            val lines = PushSpeechManager.lines
            // QUEUE_ADD keeps paragraphs in order, and each gets lines[i] as its id, so lines
            // needs at least as many entries as contents.
            for (i in contents.indices) {
                TtsState.textToSpeech?.speak(
                    contents[i],
                    TextToSpeech.QUEUE_ADD,
                    null, lines[i].toString()
                )
            }
        } else {
            // Any id other than "title" must parse as an Int, or toInt throws
            // NumberFormatException.
            val id = utteranceId.toInt()
            val index = PushSpeechManager.lines.indexOf(id)
            // With lines [3, 7, 9], finishing "9" ends playback, while "3" or "7" only clears
            // pause state when it is the paused utterance.
            if (id == PushSpeechManager.lines.last()) {
                // 播放结束
                PushSpeechManager.mCurrentPlayback = null
                manager.notifyPushSpeechFragment(NewsApplication.INSTANCE.applicationContext, false)
                // next is started in a coroutine on AppDispatchers.appScope rather than called
                // directly inside the callback.
                AppDispatchers.appScope.launch {
                    manager.next(NewsApplication.INSTANCE.applicationContext)
                }
            } else {
                // When the paused utterance finishes, the saved position is reset so the next
                // pause starts from a zero offset.
                if (PushSpeechManager.isPaused && PushSpeechManager.mCurrentUUID == utteranceId) {
                    PushSpeechManager.TEXT = ""
                    PushSpeechManager.isPaused = false
                    PushSpeechManager.mHasFinishTitle = false
                    PushSpeechManager.mHightlightStart = 0
                    PushSpeechManager.mHightlightStartOffset = 0
                }
            }
        }
    }

    override fun onStart(utteranceId: String) {
        PushSpeechManager.mCurrentUUID = utteranceId
    }

    override fun onRangeStart(
        utteranceId: String,
        start: Int,
        end: Int,
    ) {
        // 朗读位置发生变化时的回调
        PushSpeechManager.mCurrentUUID = utteranceId
        if (utteranceId != "title") {
            utteranceId.toInt()
        }
        // start is kept so that onPause can add it to the running offset.
        PushSpeechManager.mHightlightStart = start
        if (PushSpeechManager.mCurrentUUID == "title") {
            val title = PushSpeechManager.mCachePlayer?.title?.substring(start, end)
        } else {
            val index = PushSpeechManager.lines.indexOf(PushSpeechManager.mCurrentUUID.toInt())
            val offset = PushSpeechManager.mHightlightStartOffset
            // The range is shifted by the saved offset: offset 40, start 5, end 12 takes
            // characters 45 through 51 of the paragraph.
            val onlyContent =
                PushSpeechManager.contents[index].substring(start + offset, offset + end)
        }
    }

    override fun onPause(utteranceId: String, isPaused: Boolean) {
        // 暂停
        if (PushSpeechManager.mCurrentUUID == "title") {
            PushSpeechManager.mHasFinishTitle = isPaused
        } else {
            val index = PushSpeechManager.lines.indexOf(utteranceId.toInt())
            if (isPaused) {
                PushSpeechManager.mHasFinishTitle = isPaused
                // Pausing an utterance other than the one saved in TEXT resets start and offset
                // before the offset is accumulated.
                if (!PushSpeechManager.TEXT.isNullOrEmpty() && PushSpeechManager.TEXT != PushSpeechManager.mCurrentUUID) {
                    PushSpeechManager.mHightlightStart = 0
                    PushSpeechManager.mHightlightStartOffset = 0
                }
                PushSpeechManager.TEXT = utteranceId
                PushSpeechManager.isPaused = true
                // Offsets accumulate across pauses: pausing at start 20 and again at start 15 on
                // the same utterance gives offset 35.
                PushSpeechManager.mHightlightStartOffset += PushSpeechManager.mHightlightStart
            }
        }
    }

    /**
     * An error clears the same pause and highlight fields that a finished paused utterance resets.
     */
    override fun onError(utteranceId: String) {
        PushSpeechManager.TEXT = ""
        PushSpeechManager.isPaused = false
        PushSpeechManager.mHasFinishTitle = false
        PushSpeechManager.mHightlightStart = 0
        PushSpeechManager.mHightlightStartOffset = 0
    }

}
