/*
 * Boolean callback that ignores its argument, for callers that need no reaction.
 */
package app.base

object NoOpBooleanHandler : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
