/*
 * Bundles five deferred actions into one Runnable, picked by kind, with first and second as
 * untyped arguments that each branch casts to the types it needs. The caller must pair kind with
 * matching argument types, or run throws ClassCastException. Kinds 0 to 2 forward to a listener or
 * static helpers, kind 3 runs a Callable and reports the outcome, and any other kind scrolls a
 * fragment's list.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import app.support.scrollToPositionDelayed
import app.databinding.HeadlineBinding
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.video.VideoRendererEventListener
import decoder.DecoderStats
import news.ui.ForYouFragment
import refs.IntRef
import tasks.ResultTask
import java.io.IOException
import java.util.concurrent.Callable

class ActionRunnable(val first: Any, val second: Any, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                first as VideoListener.Dispatcher
                second as DecoderStats
                // Taking the lock once makes updates from other threads visible
                synchronized(second) {}
                // Passes the same stats object that was just locked to the listener's onDisabled.
                first.listener.onDisabled(second)
            }
            1 -> {
                first as DownloadHelper
                second as IOException
                DownloadHelper.c(first, second)
            }
            2 -> {
                first as VideoRendererEventListener.EventDispatcher
                second as Exception
                VideoRendererEventListener.EventDispatcher.c(first, second)
            }
            3 -> {
                first as Callable<*>; second as ResultTask.Callback
                try {
                    // The Callable runs on whatever thread runs this Runnable; an Exception from
                    // call, or from onSuccess itself, goes to onFailure.
                    second.onSuccess(first.call())
                } catch (e: Exception) {
                    second.onFailure(e)
                }
            }

            else -> {
                first as ForYouFragment; second as IntRef
                // A null binding or recycler view skips both scrolls; offset 0 pins the item at
                // the list's top edge before the delayed scroll repeats it.
                val layoutManager = (first.binding as HeadlineBinding?)?.recyclerView?.layoutManager
                (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(second.element, 0)
                (first.binding as HeadlineBinding?)?.recyclerView?.scrollToPositionDelayed(second.element)
            }
        }
    }
}
