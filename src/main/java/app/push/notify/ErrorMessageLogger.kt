/*
 * Evaluates the throwable's message and discards the result.
 */
package app.push.notify

internal inline fun ErrorMessageLogger(exception: Throwable) {
    exception.message
}
