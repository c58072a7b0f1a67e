/*
 * Adapts a Kotlin lambda to a Java Predicate; test returns the function's result whatever kind
 * holds.
 */
package app.notice2

import java.util.function.Predicate

class ConditionPredicate(val function: (Any?) -> Boolean, val kind: Int) : Predicate<Any?> {
    override fun test(item: Any?) =
        when (kind) {
            0 -> function(item)
            else -> function(item)
        }
}
