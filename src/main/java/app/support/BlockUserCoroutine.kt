package app.support

import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.NewsApi

/** Blocks a user: type 1 through reportUser (unblocking sends type 101). */
class BlockUserCoroutine(val userId: Long) : suspend (NewsApi) -> BaseResponse<Void> {

    override suspend fun invoke(api: NewsApi): BaseResponse<Void> =
        api.reportUser(hashMapOf("type" to 1, "user_id" to userId))
}
