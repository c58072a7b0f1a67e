/*
 * Wraps a Boolean lambda as a Function1 and forwards every invoke call to it unchanged.
 */
package ui.dialog

class BooleanCallback(private val callback: (Boolean) -> Unit) : Function1<Boolean, Unit> {

    override operator fun invoke(p1: Boolean) {
        callback.invoke(p1)
    }
}
