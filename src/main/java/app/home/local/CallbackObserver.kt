/*
 * Wraps a one-argument callback as a LiveData observer: every kind value, including values outside
 * 0 to 3, passes the changed value through unchanged.
 */
package app.home.local

import androidx.lifecycle.Observer

class CallbackObserver(private val callback: Function1<Any?, Unit>, private val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when(kind) {
            0 -> callback.invoke(it)
            1 -> callback.invoke(it)
            2 -> callback.invoke(it)
            3 -> callback.invoke(it)
            else -> callback.invoke(it)
        }
    }
}
