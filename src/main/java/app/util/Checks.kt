/*
 * Returns the argument unchanged when it is not null, and throws IllegalStateException with no
 * message on null.
 */
package app.util

object Checks {
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) throw IllegalStateException()
        return reference
    }
}
