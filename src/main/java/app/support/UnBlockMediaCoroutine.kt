/*
 * Sends reportMedia a request with type 101 and the given media id and returns its response.
 */
package app.support

import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.NewsApi

suspend fun NewsApi.unBlockMediaCoroutine(
    mediaId: Int
): BaseResponse<Void> {
    val params =
        hashMapOf<String, Any>("type" to 101,
            "media_id" to mediaId)
    return reportMedia(
        params)
}
