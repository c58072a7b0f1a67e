package app.callbacks2

import android.content.Context

import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo

import java.util.Arrays

import ads.AdLoader
import app.databinding.CommentBinding2
import com.google.android.exoplayer2.PlaylistTimeline
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.util.Assertions
import preload.AdPreloader

/**
 * Shared task whose behaviour is selected by [tag].
 */
class DeferredTask(
    val target: Any,
    val params: Any,
    val tag: Int,
) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                val vh = this.target as PlayerImpl
                val params = this.params as PlayerInternal.PlaybackInfoUpdate
                // Updates are applied only once every pending operation is acknowledged. For
                // example, with 2 pending, an update acking 1 leaves 1 and is held back, and the
                // next update acking 1 brings it to 0 and is applied.
                vh.pendingOperationAcks -= params.operationAcks
                val i = vh.pendingOperationAcks
                // Discontinuity and play-when-ready reasons are kept on the player across
                // held-back updates, so the last reported one wins when the count reaches zero.
                if (params.positionDiscontinuity) {
                    vh.pendingDiscontinuityReason = params.discontinuityReason
                    vh.pendingDiscontinuity = true
                }
                if (params.hasPlayWhenReadyChangeReason) {
                    vh.pendingPlayWhenReadyChangeReason = params.playWhenReadyChangeReason
                }
                if (i == 0) {
                    val timeline = params.playbackInfo.timeline
                    // Going from a non-empty timeline to an empty one drops the masked window and
                    // position.
                    if (!vh.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        vh.maskingWindowIndex = -1
                        vh.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val buffer = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        // Child timelines map to media source holders by index, so a count
                        // mismatch fails the state check instead of assigning timelines to the
                        // wrong holders.
                        Assertions.checkState(buffer.size == vh.mediaSourceHolders.size)
                        for (i2 in buffer.indices) {
                            (vh.mediaSourceHolders[i2] as PlayerImpl.MediaSourceHolder).timeline = buffer[i2] as Timeline
                        }
                    }
                    var fromTransition = false
                    // Stays at this sentinel unless a discontinuity with a changed period or start
                    // position is found.
                    var j = -9223372036854775807L
                    var timelineChanged = false
                    if (vh.pendingDiscontinuity) {
                        // A pending discontinuity counts only if the period or the position
                        // actually differs from the current playback info.
                        timelineChanged = !(params.playbackInfo.periodId == vh.playbackInfo.periodId &&
                            params.playbackInfo.startPositionUs == vh.playbackInfo.positionUs)
                        if (timelineChanged) {
                            // On an empty timeline or during an ad period the start position is
                            // used as is; otherwise it is converted from a period position to a
                            // window position.
                            if (timeline.isEmpty() || params.playbackInfo.periodId.isAd()) {
                                j = params.playbackInfo.startPositionUs
                            } else {
                                val fd = params.playbackInfo
                                j = vh.periodPositionToWindowPosition(timeline, fd.periodId, fd.startPositionUs)
                            }
                        }
                        fromTransition = timelineChanged
                    }
                    // Cleared before the update so the discontinuity is reported only once.
                    vh.pendingDiscontinuity = false
                    vh.updatePlaybackInfo(
                        params.playbackInfo, 1, vh.pendingPlayWhenReadyChangeReason, fromTransition,
                        vh.pendingDiscontinuityReason, j, -1, false
                    )
                }
            }
            1 -> {
                val vh = this.target as AdPreloader
                val context = this.params as Context
                // The retry counter is reset even when no load follows.
                vh.retryCount = 0
                // A load starts only when no ad is cached and none is already loading.
                if (vh.cachedAd == null && !vh.loading.get()) {
                    vh.load(context, -3)
                }
            }
            2 -> {
                val vh = this.target as NewsCommentActivity
                val bindings = this.params as CommentBinding2
                vh.showKeyboard(bindings.etComment)
            }
            else -> {
                val vh = this.target as AdLoader
                val adInfo = this.params as OptAdInfo
                val listener = vh.loadListener
                // With no listener set, the loaded ad is not reported.
                if (listener != null) listener.onAdLoadFirst(adInfo)
            }
        }
    }
}
