package coroutinehttp

/**
 * onFailure tells whether a failed request may be sent again; reportError sees each failure
 * handed to a caller.
 */
interface ErrorHandler<S> {
    fun onFailure(throwable: Throwable): Boolean

    fun reportError(exception: Exception)
}
