/*
 * Supplies the error callback for checkUpdate, which only calls toString on each throwable.
 */
package app.update

val ThrowableLogger: (Throwable) -> Unit = { it.toString() }
