/*
 * Runs the blocking unblock call for one media type on the IO dispatcher, so the suspending
 * caller's thread stays free.
 */
package app.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlockMediaChangeJob(
    private val mediaType: Int
) {

    suspend fun run() {

        withContext(Dispatchers.IO) {
            BlockHelper.unblockMedia(mediaType)
        }
    }
}
