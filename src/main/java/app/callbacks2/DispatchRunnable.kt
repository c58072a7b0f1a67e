/*
 * A Runnable carrying three untyped arguments whose meaning depends on kind. kind 1 reports a DRM
 * session error, kind 2 reports an audio input format change, and any other kind resets the follow
 * feed's scroll position. The arguments are cast only at run time, so the order given to the
 * constructor must match the branch; a mismatch throws ClassCastException when run() executes, not
 * when the object is built.
 */
package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListBinding
import app.home.local.FollowNewsFragment
import app.support.scrollToPositionDelayed
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import kotlin.jvm.internal.Ref

class DispatchRunnable(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // SDK branches that call library internals are left out.
            1 -> {
                // kind 1 ignores first: second is the DRM dispatcher and third is the error it
                // reports.
                val dispatcher = second as DrmSessionEventListener.EventDispatcher
                val exception = third as Exception
                dispatcher.drmSessionManagerError(exception)
                return
            }
            // kind 2 uses first as the audio dispatcher and second as the new format; third, the
            // reuse evaluation, may be null.
            2 -> {
                (first as AudioRendererEventListener.EventDispatcher).inputFormatChanged(
                    second as Format,
                    third as DecoderReuseEvaluation?
                )
                return
            }
            else -> {
                // Any kind other than 1 or 2 lands here.
                val needScrollTop = first as Ref.BooleanRef
                val followFragment = second as FollowNewsFragment
                val isAddLayNews = third as Ref.BooleanRef
                val companion = FollowNewsFragment.Companion
                // The Ref.BooleanRef wrappers are captured mutable flags, so their element values
                // are read when this runs, not when the runnable was created.
                if (needScrollTop.element) {
                    val binding = followFragment.binding as ListBinding?
                    if (binding != null) {
                        val recyclerView: RecyclerView? = binding.recyclerView
                        if (recyclerView != null) {
                            // The binding and its RecyclerView may each be null, and each null
                            // step is skipped instead of failing.
                            recyclerView.scrollToPosition(0)
                        }
                    }
                    val listener = followFragment.listScrollListener
                    if (listener != null) {
                        // totalDy is set to 0 along with the jump to the top, so the listener's
                        // accumulated scroll offset agrees with the new position.
                        listener.totalDy = 0
                    }
                    // This check is reached only when needScrollTop is true; isAddLayNews on its
                    // own triggers nothing. When it applies, a delayed scroll to 0 follows the
                    // immediate one.
                    if (isAddLayNews.element) {
                        val binding2 = followFragment.binding as ListBinding?
                        if (binding2 != null) {
                            val recyclerView2: RecyclerView? = binding2.recyclerView
                            if (recyclerView2 != null) {
                                recyclerView2.scrollToPositionDelayed(0)
                            }
                        }
                    }
                }
                return
            }
        }
    }
}
