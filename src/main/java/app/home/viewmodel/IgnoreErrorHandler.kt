package app.home.viewmodel

/**
 * Drops every error, so a failure causes no state change and no retry.
 */
object IgnoreErrorHandler {
    operator fun invoke(throwable: Throwable) {
    }
}
