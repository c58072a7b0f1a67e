/*
 * Observer that passes each value on to the callback unchanged, whatever tag it was built with.
 */
package app.base

import androidx.lifecycle.Observer

class ObserverDispatchThree(
    private val callback: (Any?) -> Unit,
    private val tag: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> callback(value)
            1 -> callback(value)
            else -> callback(value)
        }
    }
}
