/*
 * Forwards each observed value to the callback; tag 0 and any other tag behave alike.
 */
package app.base

import androidx.lifecycle.Observer

class ObserverDispatchTwo(
    private val callback: (Any?) -> Unit,
    private val tag: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> callback(value)
            else -> callback(value)
        }
    }
}
