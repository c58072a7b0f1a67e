/*
 * Passes each observed LiveData value straight to handler. Kinds 0 to 3 and any other kind all
 * make the same call, so the observer behaves the same whatever kind it is given.
 */
package app.home.viewmodel

import androidx.lifecycle.Observer

class SettingsObserver<T>(private val kind:Int, private val handler:(T)->Unit) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                handler(value)
            }
            1 -> {
                handler(value)
            }
            2 -> {
                handler(value)
            }
            3 -> {
                handler(value)
            }
            else -> {
                handler(value)
            }
        }
    }
}
