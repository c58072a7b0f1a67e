/*
 * Posts true to followState, deletes the remind on the IO dispatcher, then posts false; only on
 * success is the local notice removed before reactionState reports the id and outcome.
 */
package app.home.viewmodel

import localnews.api.UserSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NoticeViewModel.deleteRemind(id: Long) {
    followState.postValue(true)
    val result = withContext(Dispatchers.IO) {
        UserSingleton.request {
            val params = HashMap<String, String>()
            params["remind_id"] = id.toString()
            params["delete_all"] = "0"
            deleteRemind(params)
        }
    }
    val response = result.data
    val error = result.error
    followState.postValue(false)
    // Any error, missing body, nonzero code or null payload counts as failure, and the local
    // notice is kept.
    if (error != null || response == null || response.code != 0 || response.data == null) {
        reactionState.postValue(Pair(id, false))
    } else {
        newsDb.noticeDao().deleteNotice(id)
        reactionState.postValue(Pair(id, true))
    }
}
