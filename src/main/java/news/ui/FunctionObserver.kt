/*
 * Adapts a lambda into a LiveData Observer, passing each value on.
 */
package news.ui

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val callback: (T?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
