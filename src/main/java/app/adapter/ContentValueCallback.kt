/*
 * Handles a string result delivered through Android's ValueCallback for a WebViewHolder. Whether
 * the value is empty, equals holder.trueString or differs from it, the holder's news gets
 * onlyIdTitle(), but only if news is not null.
 */
package app.adapter

import android.text.TextUtils
import android.webkit.ValueCallback

class ContentValueCallback(pos: Int, holder: VideoPagerAdapter.WebViewHolder) :
    ValueCallback<String?> {

    val holder: VideoPagerAdapter.WebViewHolder

    init {
        this.holder = holder
    }


    override fun onReceiveValue(value: String?) {
        if (TextUtils.isEmpty(value)) {
            holder.news?.onlyIdTitle()
            return
        }
        if (value == holder.trueString) {
            holder.news?.onlyIdTitle()

        } else {
            holder.news?.onlyIdTitle()

        }
    }
}
