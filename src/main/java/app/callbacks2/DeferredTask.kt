/*
 * Runnable that dispatches on tag. Tag 2 treats target as a NewsCommentActivity and params as its
 * binding, and opens the keyboard on the comment field. Every other tag treats them as an AdLoader
 * and OptAdInfo and reports the first ad load.
 */
package app.callbacks2

import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo

import ads.AdLoader
import app.databinding.ActivityNewsCommentBinding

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
            2 -> {
                val vh = this.target as NewsCommentActivity
                val bindings = this.params as ActivityNewsCommentBinding
                vh.showKeyboard(bindings.etComment)
            }
            else -> {
                val vh = this.target as AdLoader
                val adInfo = this.params as OptAdInfo
                // The listener is read once into a local, so a null listener just skips the
                // notification.
                val listener = vh.loadListener
                if (listener != null) listener.onAdLoadFirst(adInfo)
            }
        }
    }
}
