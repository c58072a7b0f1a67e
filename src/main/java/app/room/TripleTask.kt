/*
 * Runs one of three actions chosen by kind, casting owner and the two arguments to the types that
 * action needs; a mismatch throws ClassCastException. Kind 0 sends a query's SQL text with the
 * holder's items to the database callback. Kind 1 reports an audio input format change to the
 * event dispatcher. Any other kind passes helper, intent and completion source to
 * SignInHelper.processIntent.
 */
package app.room

import android.content.Intent
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.gms.tasks.TaskCompletionSource
import androidx.sqlite.db.SupportSQLiteQuery as Query
import services.SignInHelper

// Runnable with three arguments, body chosen by kind.
class TripleTask(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val db = owner as RoomTransactionDb
                val rowId = first as Query
                val rowHandle = second as ItemHolder
                val callback = db.database
                val args = rowHandle.items
                // The SQL text comes from first and the argument list from second's items.
                callback.onQuery(rowId.sql, args)
            }
            1 -> {
                // Only the reuse evaluation may be null.
                val dispatch = owner as AudioRendererEventListener.EventDispatcher
                val inputFormat = first as Format
                val reuseEvaluation = second as DecoderReuseEvaluation?
                dispatch.inputFormatChanged(inputFormat, reuseEvaluation)
            }
            else -> {
                // All three casts are nullable, so null values reach processIntent unchanged.
                val helper = owner as SignInHelper?
                val data = first as Intent?
                val tcs = second as TaskCompletionSource<*>?
                SignInHelper.processIntent(helper, data, tcs)
            }
        }
    }
}
