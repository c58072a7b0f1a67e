/*
 * Receives a string result from a WebView script and, whether it is empty, equal to the holder's
 * trueString or any other value, calls onlyIdTitle on the holder's news if present.
 */
package app.adapter

import android.text.TextUtils
import android.webkit.ValueCallback

class PlayVideoResultCallback(newsid : Int, val host: VideoPagerAdapter.WebViewHolder) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        if (TextUtils.isEmpty(value)) {
            host.news?.onlyIdTitle()
        } else {
            if (value == host.trueString) {
                host.news?.onlyIdTitle()
            } else {
                host.news?.onlyIdTitle()
            }
        }
    }
}
