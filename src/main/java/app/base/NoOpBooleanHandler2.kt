/*
 * A Boolean callback that ignores its value, for callers that require a listener.
 */
package app.base

internal object NoOpBooleanHandler2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // NoOp
    }
}
