/*
 * Adapts a one-argument Kotlin function to a Java Predicate by calling it in test.
 */
package news.ui

import java.util.function.Predicate

class FunctionPredicate(private val function: Function1<Any?, Boolean>) :
    Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function(t)
    }
}
