/*
 * Builds PushSpeechManager's broadcast intent and tags it with the news-detail and float-view
 * flags. It sends the intent from the given context, or from the application instance when none is
 * given.
 */
package tts

import android.content.Context
import app.tts.push.PushSpeechManager
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.CoroutineScope

/** Sends the play action to PushSpeechManager's receiver, which starts or pauses the reading. */
class PushSpeechCoroutine(
    private val isFloatView: Boolean,
    private val fromNewsDetail: Boolean,
    private val context: Context?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val intent = PushSpeechManager.createBroadcastIntent()
            .putExtra("fromNewsDetail", fromNewsDetail)
            .putExtra("isFloatView", isFloatView)
        (context ?: NewsApplication.INSTANCE).sendBroadcast(intent)
    }
}
