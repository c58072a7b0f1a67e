/*
 * Wraps a Kotlin boolean lambda as a java.util.function.Predicate, delegating test to it.
 */
package app.home.viewmodel

import java.util.function.Predicate

class FunctionPredicate<T>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(item: T): Boolean {
        return function(item)
    }
}
