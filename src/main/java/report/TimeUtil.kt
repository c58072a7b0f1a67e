/*
 * Gives the wall-clock time in milliseconds, callable statically from Java.
 */
package report

object TimeUtil {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
