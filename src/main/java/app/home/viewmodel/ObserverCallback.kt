/*
 * Wraps a lambda as a lifecycle Observer; every kind value forwards each change to the same
 * callback.
 */
package app.home.viewmodel

import androidx.lifecycle.Observer

class ObserverCallback<T>(private val callback: (T) -> Unit, private val kind: Int) : Observer<T> {
    override fun onChanged(t: T) = when (kind) {
        0 -> callback(t)
        1 -> callback(t)
        2 -> callback(t)
        3 -> callback(t)
        else -> callback(t)
    }
}
