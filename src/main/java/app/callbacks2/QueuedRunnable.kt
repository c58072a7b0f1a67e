/*
 * Runnable dispatching on tag. Tag 2 delivers Graph API batch results, and any other tag starts a
 * tag search on a SelectSubjectActivity with the keyword in params.
 */
package app.callbacks2

import android.util.Pair

import com.telrenia.android.localnews.ui.post.SelectSubjectActivity

import java.util.ArrayList

import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse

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
            // SDK branches that call library internals are left out.
            2 -> {
                // Each per-request callback runs first with its paired response, and only then do
                // the batch callbacks run. This way batch listeners see every individual request
                // already completed.
                @Suppress("UNCHECKED_CAST")
                val callbacks = this.target as ArrayList<Pair<*, *>>
                val request = this.params as GraphRequestBatch
                for (pair in callbacks) {
                    (pair.first as GraphRequest.Callback).onCompleted(pair.second as GraphResponse)
                }
                for (callback in request.callbacks) {
                    callback.onBatchCompleted(request)
                }
            }
            else -> {
                val vh = this.target as SelectSubjectActivity
                val keyword = this.params as String
                // The search is skipped when the activity is finishing or already destroyed at the
                // time this runs.
                if (!vh.isFinishing && !vh.isDestroyed) {
                    vh.startSearchTag(keyword)
                }
            }
        }
    }
}
