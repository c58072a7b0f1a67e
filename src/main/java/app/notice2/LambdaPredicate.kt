/*
 * Adapts a Kotlin lambda to a Java Predicate by forwarding test to it.
 */
package app.notice2

import java.util.function.Predicate

class LambdaPredicate(val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(item: Any?) = function(item)
}
