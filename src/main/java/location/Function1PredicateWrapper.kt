/*
 * Wraps a Kotlin boolean function as a Java Predicate, passing each test call straight through.
 */
package location

import java.util.function.Predicate

class Function1PredicateWrapper(private val predicate: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(item: Any?): Boolean = predicate(item)
}
