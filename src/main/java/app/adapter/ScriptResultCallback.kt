/*
 * Takes the result of the seekTo script run by ProgressSeekListener and, when non-empty, compares
 * it with the holder's trueString.
 */
package app.adapter

import android.text.TextUtils
import android.webkit.ValueCallback
import kotlin.jvm.internal.Intrinsics

class ScriptResultCallback(private val state: VideoPagerAdapter.WebViewHolder) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            Intrinsics.areEqual(value, state.trueString)
        }
    }

}
