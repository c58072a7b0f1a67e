/*
 * When the page finishes loading, whether or not it succeeded, pending handler posts are dropped
 * and the holder's ad setup begins.
 */
package app.newsdetail

import com.telrenia.android.localnews.widget.webview.video.WebViewListener

class AdBridgeCallback (private val holder:NewsAdHolder) : WebViewListener {
    override fun onStarted() {
    }

    override fun onLoaded(success: Boolean) {
        val holder = this.holder
        holder.mainHandler.removeCallbacksAndMessages(null)
        holder.init()
    }

    override fun onMessage(msg: String) {
    }
}
