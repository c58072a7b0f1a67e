/*
 * Calls the callable in place and returns its result, ignoring the scope.
 */
package app.room

import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope

class ExecuteCoroutine(
    private val callable: Callable<Any?>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return callable.call()
    }
}
