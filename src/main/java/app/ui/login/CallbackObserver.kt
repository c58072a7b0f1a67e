/*
 * Adapts a plain callback into a LiveData Observer, so each change passes the new value to the
 * callback unchanged, whatever kind was given at construction.
 */
package app.ui.login

import androidx.lifecycle.Observer

class CallbackObserver(private val callback: (Any?) -> Unit, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Every kind forwards the value to the callback
        when (kind) {
            0 -> callback.invoke(data)
            1 -> callback.invoke(data)
            2 -> callback.invoke(data)
            3 -> callback.invoke(data)
            4 -> callback.invoke(data)
            else -> callback.invoke(data)
        }
    }
}
