/*
 * Adapts a one-argument Kotlin function to java.util.function.Predicate, and both arg branches
 * return the function's result.
 */
package app.newsdetail2

import java.util.function.Predicate

class FunctionPredicate(val function: Function1<Any, Boolean>,
    val arg: Int) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        when(arg) {
            0 -> {
                return function(t)
            }
            else -> return function(t)
        }
    }
}
