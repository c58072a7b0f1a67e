package app.callbacks2

import android.content.Context

import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo

import ads.AdLoader
import app.databinding.CommentBinding2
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
        // SDK branches that call library internals are left out.
        when (tag) {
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
