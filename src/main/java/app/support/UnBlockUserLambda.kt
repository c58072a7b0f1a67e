/*
 * Unblocks a user by sending type 101 and the user id through NewsApi.reportUser.
 */
package app.support

import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.NewsApi

suspend fun NewsApi.unBlockUserLambda(userId: Long): BaseResponse<Void> {
    val map = hashMapOf<String, Any>(
        "type" to 101,
        "user_id" to userId
    )
    return reportUser(map)
}
