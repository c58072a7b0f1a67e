package app.home.viewmodel

/**
 * Error callback that discards every Throwable it receives without action.
 */
object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
