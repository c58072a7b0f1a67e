/*
 * A web view listener that rebuilds the fragment's content once the page load ends. Incoming
 * messages are ignored.
 */
package app.newsdetail2

import app.databinding.FragmentNewsContentBinding
import com.telrenia.android.localnews.widget.webview.video.WebViewListener

class WebContentCallback(
    private val binding: FragmentNewsContentBinding,
    private val fragment: NewsContentWebFragment,
) : WebViewListener {
    /**
     * The success flag is not checked, so a failed load also turns off readSourceEnabled and calls
     * buildContent(true).
     */
    override fun onLoaded(success: Boolean) {
        binding.webView.apply {
            fragment.readSourceEnabled = false
            fragment.buildContent(true)
        }
    }

    override fun onMessage(msg: String) {
    }
}
