/*
 * Handles a string delivered to a ValueCallback for a WebViewHolder: every result calls
 * onlyIdTitle on its news, and only a value equal to trueString also cancels stateJob.
 */
package app.adapter

import android.text.TextUtils
import android.webkit.ValueCallback

class NewsTitleCallback(
    val owner: VideoPagerAdapter.WebViewHolder
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        if (TextUtils.isEmpty(value)) {
            owner.news?.onlyIdTitle()
        } else if (value == owner.trueString) {
            owner.news?.onlyIdTitle()
            owner.stateJob?.cancel(null)

        } else {
            owner.news?.onlyIdTitle()

        }
    }
}
