/*
 * Adapts a Kotlin lambda to java.util.function.Predicate by forwarding each test call.
 */
package app.home.viewmodel

import java.util.function.Predicate

class PredicateAdapter(private val function: (Any?) -> Boolean) : Predicate<Any?> {

    override fun test(t: Any?): Boolean = function(t)
}
