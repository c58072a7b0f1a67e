package app.callbacks2

import android.util.Pair

import com.telrenia.android.localnews.ui.post.SelectSubjectActivity

import java.util.ArrayList

import com.google.android.exoplayer2.audio.AudioRendererEventListener as AudioEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import billing.PurchaseHistoryClient
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.google.android.exoplayer2.source.MediaSource

/**
 * Shared task whose behaviour is selected by [tag].
 */
class QueuedRunnable(
    val target: Any,
    val params: Any?,
    val tag: Int,
) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                val vh = this.target as MediaSourceList.ForwardingEventListener
                val pair = this.params as Pair<*, *>
                // The pair carries the window index first and the media period id second.
                vh.`this$0`.eventListener.onDrmKeysRestored(pair.first as Int, pair.second as MediaSource.MediaPeriodId)
            }
            1 -> {
                val vh = this.target as AudioEventListener.EventDispatcher
                val jobInfo = this.params as DecoderCounters
                vh.listener.onEnabled(jobInfo)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callbacks = this.target as ArrayList<Pair<*, *>>
                val request = this.params as GraphRequestBatch
                // Callbacks for each request run first, then callbacks for the whole batch.
                for (pair in callbacks) {
                    (pair.first as GraphRequest.Callback).onCompleted(pair.second as GraphResponse)
                }
                for (callback in request.callbacks) {
                    callback.onBatchCompleted(request)
                }
            }
            3 -> {
                val vh = this.target as PurchaseHistoryClient
                val mreOnFullSync = this.params as Runnable
                // Skipped entirely once CrashShield has marked PurchaseHistoryClient as crashing;
                // any throwable is passed to CrashShield instead of being thrown.
                if (!CrashShield.isObjectCrashing(PurchaseHistoryClient::class.java)) {
                    try {
                        // The purchase set is copied into a new list before it is passed on.
                        vh.querySkuDetailsAsync(ArrayList(vh.historyPurchaseSet), mreOnFullSync)
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(th, PurchaseHistoryClient::class.java)
                    }
                }
            }
            else -> {
                val vh = this.target as SelectSubjectActivity
                val keyword = this.params as String
                // The posted search is dropped if the activity is finishing or destroyed by the
                // time it runs.
                if (!vh.isFinishing && !vh.isDestroyed) {
                    vh.startSearchTag(keyword)
                }
            }
        }
    }
}
