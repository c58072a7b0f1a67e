/*
 * Handles a string result by calling onlyIdTitle on the holder's news when it is non-null, whether
 * the string is empty, matches the holder's trueString, or differs.
 */
package app.adapter

import android.text.TextUtils
import android.webkit.ValueCallback

class TitleValueCallback(val owner: VideoPagerAdapter.WebViewHolder) : ValueCallback<String> {
    override fun onReceiveValue(title: String?) {
        if (TextUtils.isEmpty(title)) {
            owner.news?.onlyIdTitle()
        } else if (title == owner.trueString) {
            owner.news?.onlyIdTitle()
        } else {
            owner.news?.onlyIdTitle()
        }
    }

}
