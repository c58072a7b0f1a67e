/*
 * Forwards each LiveData value, null included, straight to callback; both kind branches do the
 * same thing, so kind changes nothing.
 */
package feed.follow

import androidx.lifecycle.Observer

internal class CallbackObserver(
    private val callback: Function1<Any?, Any>,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(it)
            }
            else -> {
                callback.invoke(it)
            }
        }
    }
}
