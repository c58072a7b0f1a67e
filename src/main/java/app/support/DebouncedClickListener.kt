/*
 * Ignores clicks that arrive within intervalMillis of the last accepted one. The time is kept in a
 * LongRef, so listeners sharing one ref debounce together. A stored time of zero, or a clock that
 * moved backwards, lets the click through.
 */
package app.support

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        val t = System.currentTimeMillis()
        val t0 = lastClickTime.element
        val interval = t - t0
        // Ignore clicks arriving within intervalMillis of the previous accepted one
        if (t0 != 0L && interval > 0 && interval < intervalMillis) return
        lastClickTime.element = t
        action(v)
    }
}
