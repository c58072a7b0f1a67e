/*
 * Runs one of several unrelated tasks chosen by kind, with target cast to the type that task
 * needs. The tasks are: releasing a playback collector's listeners after a final event, finishing
 * a codec flush, running pending database work, notifying animation result listeners, two static
 * hand-offs, dropping an acknowledged billing token and showing the comment keyboard. Any kind
 * above 6 takes the comment-screen branch, so target must be a NewsCommentActivity there.
 */
package app.adapters

import animation.AnimationTask
import animation.ResultListener
import app.billing.BillingRegistry
import app.callbacks2.EventSink
import app.databinding.ActivityNewsCommentBinding
import app.room.RoomTransactionDb
import codec.AsyncCodecCallback
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFg1mSDK
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.gson.Gson
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.paysdk.core.model.GoogleAckModel
import java.util.ArrayList
import logging.AnimationLog

class SwitchRunnable(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val collector = target as PlaybackEventCollector
                val eventTime = collector.currentEventTime()
                // The event is sent before the listeners are released, so they can still receive
                // it.
                collector.sendEvent(eventTime, 1028, EventSink(eventTime, 1))
                collector.listeners.release()
            }
            1 -> {
                val callback = target as AsyncCodecCallback
                // All counter and flush work happens under the callback's lock and is skipped
                // after shutdown.
                synchronized(callback.lock) {
                    if (!callback.shutDown) {
                        // One pending flush is done; a negative count means more completions than requests.
                        callback.pendingFlushCount -= 1L
                        val value = callback.pendingFlushCount
                        // Example: one pending flush drops to 0 and flushInternal runs; two
                        // pending drop to 1 and nothing happens; zero pending drops to -1, and an
                        // IllegalStateException is stored in internalException instead of being
                        // thrown.
                        if (value <= 0L) {
                            if (value < 0L) {
                                val illegalStateException = IllegalStateException()
                                synchronized(callback.lock) {
                                    callback.internalException = illegalStateException
                                }
                            } else {
                                callback.flushInternal()
                            }
                        }
                    }
                }
            }
            2 -> {
                (target as RoomTransactionDb).database.runPending()
            }
            3 -> {
                val task = target as AnimationTask
                val result = task.result
                if (result != null) {
                    val value = result.value
                    // A non-null value means success; otherwise the stored exception goes to the
                    // failure listeners. A null result does nothing.
                    if (value != null) {
                        synchronized(task) {
                            // Listeners are copied under the task's lock and called from the copy,
                            // so a listener added or removed during a callback does not disturb
                            // the loop.
                            val arrayList = ArrayList(task.successListeners)
                            val iterator = arrayList.iterator()
                            while (iterator.hasNext()) {
                                val listener = iterator.next() as ResultListener<Any?>
                                listener.onResult(value)
                            }
                        }
                    } else {
                        val exception = result.exception
                        synchronized(task) {
                            val arrayList2 = ArrayList(task.failureListeners)
                            // With no failure listener the error is only logged as a warning.
                            if (arrayList2.isEmpty()) {
                                AnimationLog.warning("Lottie encountered an error but no failure listener was added:")
                            } else {
                                val iterator2 = arrayList2.iterator()
                                while (iterator2.hasNext()) {
                                    val listener2 = iterator2.next() as ResultListener<Any?>
                                    listener2.onResult(exception)
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                AFLogger.a(target as Array<AFg1mSDK>)
            }
            5 -> {
                SphericalGLSurfaceView.b(target as SphericalGLSurfaceView)
            }
            6 -> {
                val googleAckModel = target as GoogleAckModel?
                if (googleAckModel != null) {
                    // Removes the entry by the model's JSON text; a null model removes nothing.
                    val json = Gson().toJson(googleAckModel)
                    BillingRegistry.pendingTokens.remove(json)
                }
                return
            }
            else -> {
                val commentActivity = target as NewsCommentActivity
                val commentEditText = (commentActivity.binding as ActivityNewsCommentBinding).etComment
                commentActivity.showKeyboard(commentEditText)
                return
            }
        }
    }
}
