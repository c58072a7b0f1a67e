/*
 * Forwards each LiveData value unchanged to handler, and every branch of the when on kind makes
 * the same call, so kind does not alter the result.
 */
package app.home.viewmodel

import androidx.lifecycle.Observer

class ResultObserver<T>(private val kind:Int, private val handler:(T)->Unit) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                handler(value)
            }
            1 -> {
                handler(value)
            }
            else -> {
                handler(value)
            }
        }
    }
}
