/*
 * Runnable that by caseId hands two arguments to one of three owners; each case casts owner and
 * both arguments to the types it needs.
 */
package app.room

import android.os.Bundle
import com.facebook.FacebookException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.video.VideoRendererEventListener

class MultiRunnable(
    private val owner: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            // Only List is checked at runtime, so wrong element types pass this cast.
            0 -> (owner as RoomTransactionDb).database.onQuery(arg1 as String, arg2 as List<Any?>)
            1 -> (owner as VideoRendererEventListener.EventDispatcher).inputFormatChanged(
                arg1 as Format,
                arg2 as DecoderReuseEvaluation?
            )
            else -> {
                val owner = owner as com.facebook.login.b_2
                val arg1 = arg1 as com.facebook.login.s_2.d_2
                val arg2 = arg2 as Bundle
                try {
                    // A FacebookException from k or from this first y call leads to y with a null
                    // bundle and that exception.
                    owner.k(arg1, arg2)
                    owner.y(arg1, arg2, null)
                } catch (ex: FacebookException) {
                    owner.y(arg1, null, ex)
                }
            }
        }
    }
}
