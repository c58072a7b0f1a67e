/*
 * LiveData observer that passes each value to the callback; all tag branches, unknown tags
 * included, do the same.
 */
package app.base

import androidx.lifecycle.Observer

class ObserverDispatchFour(
    private val callback: (Any?) -> Unit,
    private val tag: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            else -> callback(value)
        }
    }
}
