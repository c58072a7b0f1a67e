/*
 * Loads the blocked-user list from the server on AppScope and folds each non-null userId into
 * blockedUserIds, then persists the merged collection. A response without data or list schedules
 * another attempt after a pause.
 */
package app.support

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

fun BlockHelper.loadBlockUserListFromNet(retryCount: Int) {
    AppScope.launch {
        val response = UserSingleton.request { queryBlockedUserList() }
        val value = response.data?.data
        val list = value?.list
        // An empty list still takes the success path, so an empty response stops the retries and
        // simply re-saves the current ids.
        val idList = if (value != null && list != null) {
            arrayListOf<Long>().apply {
                list.forEach {
                    it.userId?.let { userId ->
                        add(userId)
                    }
                }
            }
        } else {
            null
        }
        if (idList != null) {
            // The check and the add run under one lock on blockedUserIds, so parallel loads never
            // store a duplicate id.
            synchronized(blockedUserIds) {
                idList.forEach { userId ->
                    if (blockedUserIds.contains(userId).not()) {
                        blockedUserIds.add(userId)
                    }
                }
                KeyValueStore.putList("KEY_BLOCK_USER_ID_LIST", blockedUserIds)
            }
        } else {
            // Retry up to three more times, three seconds apart
            if (retryCount < 3) {
                delay(3000L)
                loadBlockUserListFromNet(retryCount + 1)
            }
        }
    }
}
