/*
 * Sends a report request for one media item: called with a NewsApi, it builds a body with type 1
 * and the stored mediaId and returns the response.
 */
package app.support

import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.NewsApi

class BlockMediaCoroutine(val mediaId: Int) : suspend (NewsApi) -> BaseResponse<Void> {

    override suspend fun invoke(flowProvider: NewsApi): BaseResponse<Void> {
        val body = hashMapOf<String, Any>(
                "type" to 1,
                "media_id" to mediaId,
        )
        return flowProvider.reportMedia(body)
    }
}
