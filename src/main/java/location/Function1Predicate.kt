/*
 * Adapts a Kotlin (Any?) -> Boolean function to java.util.function.Predicate by forwarding each
 * test.
 */
package location

import java.util.function.Predicate

class Function1Predicate(private val callback: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(item: Any?): Boolean = callback(item)
}
