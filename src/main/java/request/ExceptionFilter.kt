package request

/**
 * Matches failures that are neither retried nor handed to the error callback.
 */
fun interface ExceptionFilter {
    fun shouldIgnore(e: Throwable): Boolean
}
