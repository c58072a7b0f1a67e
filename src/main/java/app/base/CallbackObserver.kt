/*
 * Passes each LiveData value to a stored one-argument function; both callbackType branches make
 * the same unchecked call.
 */
package app.base

import androidx.lifecycle.Observer

class CallbackObserver(
    val callbackSession: Function1<*, *>,
    val callbackType: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (callbackType) {
            0 ->
                (callbackSession as (Any?) -> Any?)(t)
            else -> {
                (callbackSession as (Any?) -> Any?)(t)
            }
        }
    }

}
