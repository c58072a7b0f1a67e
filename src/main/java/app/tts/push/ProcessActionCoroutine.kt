/*
 * Dispatches playback control intents for the push speech feature by their action string: toggle
 * play, stop, previous, next and pause. Each branch changes TtsState or PushSpeechManager state,
 * then posts a TTSPlayEvent through EventBusHolder carrying a playing flag and the cached player's
 * newsId. The toggle, previous and next branches first call onlyClickOne and return early when
 * isWithinOneSecond is true. As a suspend extension it must run in a coroutine, because one play
 * path waits with delay before restarting speech.
 */
package app.tts.push

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.TTSPlayEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.delay
import app.support.Analytics
import app.support.TtsState
import app.support.isWithinOneSecond

// Function to handle intent actions
suspend fun PushSpeechManager.processAction(intent: Intent?, context: Context?) {
    // A null intent or an intent without an action is ignored, and an unknown action string
    // matches no branch, so nothing happens.
    if (intent == null) return
    val action = intent.action ?: return
    when (action) {
        "com.localnews.android.telrenia.kr_INTENT_KEY_PLAY" -> {
            onlyClickOne()
            var fromNewsDetail = false
            if (isWithinOneSecond()) return
            // Both extras default to false when absent, so a bare play intent takes the
            // non-detail, non-float branches below.
            fromNewsDetail = intent.getBooleanExtra("fromNewsDetail", false)
            val isFloatView = intent.getBooleanExtra("isFloatView", false)
            TtsState.isPlaying()
            // When speech is playing, this branch stops it and reports a pause; otherwise it
            // starts speech and reports playing.
            if (TtsState.isPlaying()) {
                TtsState.isPlaying()
                TtsState.stop()
                if (fromNewsDetail) {
                    TtsState.isPlaying()
                    Analytics.kv("Sum_ListenNewsApp_Pause_Click")
                    // On a detail-page request, a float-view request or active float mode only
                    // reports a pause; otherwise playback restarts below.
                    if (isFloatView) {
                        EventBusHolder.bus.value?.post(
                            false,
                            TTSPlayEvent::class.java.name,
                            TTSPlayEvent(
                                false,
                                PushSpeechManager.mCachePlayer?.newsId
                            )
                        )
                    } else if (PushSpeechManager.isFloatMode()) {
                        EventBusHolder.bus.value?.post(
                            false,
                            TTSPlayEvent::class.java.name,
                            TTSPlayEvent(
                                false,
                                PushSpeechManager.mCachePlayer?.newsId
                            )
                        )
                    } else if (context != null) {
                        // 稍等片刻后从详情页重新开始播放
                        delay(100)
                        // The restart passes false for float view and returns early, so the
                        // fragment notice after this block is skipped and a playing event is
                        // posted instead.
                        speech(context, fromNewsDetail, false)
                        EventBusHolder.bus.value?.post(
                            false,
                            TTSPlayEvent::class.java.name,
                            TTSPlayEvent(
                                true,
                                PushSpeechManager.mCachePlayer?.newsId
                            )
                        )
                        return
                    }
                } else {
                    // Outside the detail page, stopping is posted as a pause and logged under the
                    // push analytics key.
                    EventBusHolder.bus.value?.post(
                        false,
                        TTSPlayEvent::class.java.name,
                        TTSPlayEvent(
                            false,
                            PushSpeechManager.mCachePlayer?.newsId
                        )
                    )
                    Analytics.kv("Sum_ListenNewsPush_Pause_Click")
                }
                // Reached by every stop path except the detail-page restart, telling the speech
                // fragment that playback is off.
                notifyPushSpeechFragment(NewsApplication.INSTANCE.applicationContext, false)
            } else if (context != null) {
                // With no context, nothing starts and no event is posted.
                speech(context, fromNewsDetail, isFloatView)
                EventBusHolder.bus.value?.post(
                    false,
                    TTSPlayEvent::class.java.name,
                    TTSPlayEvent(
                        true,
                        PushSpeechManager.mCachePlayer?.newsId
                    )
                )
            }
        }

        "com.localnews.android.telrenia.kr_INTENT_KEY_STOP" -> {
            TtsState.textToSpeech?.stop()
            // mCachePlayer is cleared before the event is built, so the TTSPlayEvent posted below
            // carries a null newsId.
            PushSpeechManager.mCachePlayer = null
            PushSpeechManager.isStopTts = false
            // Notification 10002 is cancelled through the application instance.
            NotificationManagerCompat.from(NewsApplication.INSTANCE).cancel(10002)
            EventBusHolder.bus.value?.post(
                false,
                TTSPlayEvent::class.java.name,
                TTSPlayEvent(
                    false,
                    PushSpeechManager.mCachePlayer?.newsId
                )
            )
        }

        "com.localnews.android.telrenia.kr_INTENT_KEY_PRE" -> {
            onlyClickOne()
            if (isWithinOneSecond()) return
            Analytics.kv("Sum_ListenNewsPush_Back_Click")
            // Without a context the item does not change, yet a playing event is still posted with
            // the current newsId.
            if (context != null) {
                pre(context)
            }
            EventBusHolder.bus.value?.post(
                false,
                TTSPlayEvent::class.java.name,
                TTSPlayEvent(
                    true,
                    PushSpeechManager.mCachePlayer?.newsId
                )
            )
        }

        "com.localnews.android.telrenia.kr_INTENT_KEY_NEXT" -> {
            onlyClickOne()
            if (isWithinOneSecond()) return
            Analytics.kv("Sum_ListenNewsPush_Next_Click")
            if (context != null) {
                // As with previous, the playing event is posted even when context is null.
                next(context)
            }
            EventBusHolder.bus.value?.post(
                false,
                TTSPlayEvent::class.java.name,
                TTSPlayEvent(
                    true,
                    PushSpeechManager.mCachePlayer?.newsId
                )
            )
        }

        "com.localnews.android.telrenia.kr_INTENT_KEY_PAUSE" -> {
            // Unlike stop, pause keeps mCachePlayer and isStopTts, so the event still names the
            // current newsId.
            TtsState.textToSpeech?.stop()
            EventBusHolder.bus.value?.post(
                false,
                TTSPlayEvent::class.java.name,
                TTSPlayEvent(
                    false,
                    PushSpeechManager.mCachePlayer?.newsId
                )
            )
            notifyPushSpeechFragment(NewsApplication.INSTANCE.applicationContext, false)
        }
    }
}
