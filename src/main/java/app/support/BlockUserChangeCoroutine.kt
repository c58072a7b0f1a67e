/*
 * Suspends while BlockHelper blocks the user on the IO dispatcher.
 */
package app.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun blockUserChangeCoroutine(userId: Long) {
    withContext(Dispatchers.IO) {
        BlockHelper.blockUser(userId)
    }
}
