/*
 * Adapts a plain callback into a LiveData Observer, and every value goes straight to the callback
 * whatever the type code is.
 */
package app.newsdetail2

import androidx.lifecycle.Observer

class ForwardingObserver<T>(
    private val callback: (T) -> Unit,
    private val type: Int,
) : Observer<T> {
    override fun onChanged(value: T) {
        // 0: news detail screen, otherwise search screen
        when (type) {
            0 -> callback(value)
            else -> callback(value)
        }
    }
}
