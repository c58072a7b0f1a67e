/*
 * Fetches the blocked-media list on AppScope, collects each non-null mediaId, merges the new ones
 * into blockedMediaIds and saves the whole collection. A missing data or list triggers a delayed
 * relaunch with a higher retryCount.
 */
package app.support

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

fun BlockHelper.loadBlockMediaListFromNet(retryCount: Int) {
    AppScope.launch {
        val response = UserSingleton.request { queryBlockedMediaList() }
        val value = response.data?.data
        val list = value?.list
        // A list that is present but empty counts as success: nothing is added, the stored list is
        // rewritten, and no retry is scheduled.
        val idList = if (value != null && list != null) {
            arrayListOf<Int>().apply {
                list.forEach {
                    it.mediaId?.let { userId ->
                        add(userId)
                    }
                }
            }
        } else {
            null
        }
        if (idList != null) {
            // Holding the collection's lock makes the contains-then-add step atomic, so concurrent
            // merges cannot insert the same id twice.
            synchronized(blockedMediaIds) {
                idList.forEach { mediaId ->
                    if (blockedMediaIds.contains(mediaId).not()) {
                        blockedMediaIds.add(mediaId)
                    }
                }
                KeyValueStore.putList("KEY_BLOCK_MEDIA_ID_LIST", blockedMediaIds)
            }
        } else {
            // Retry up to three more times, three seconds apart
            if (retryCount < 3) {
                delay(3000L)
                loadBlockMediaListFromNet(retryCount + 1)
            }
        }
    }
}
