/*
 * Runs BlockHelper.blockMedia on the IO dispatcher, so a caller on the main thread suspends
 * instead of blocking.
 */
package app.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun blockMediaChange(mediaId: Int) {
    withContext(Dispatchers.IO) {
        BlockHelper.blockMedia(mediaId)
    }
}
