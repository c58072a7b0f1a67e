/*
 * Sends a comment-remind or content-remind setting to the server on Dispatchers.IO and reports the
 * outcome as Triple(success, newsId, commentId) on commentCountState. followState is true while
 * the request runs. The nested CommentRemindRequest builds a string parameter map, and the integer
 * kind it receives chooses which of two NewsApi calls receives the map through
 * UserSingleton.safeApiCall.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.network.rsp.BaseResponse
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localnews.api.NewsApi
import localnews.api.UserSingleton
import net.ApiResult

class SetCommentRemindJob(
    private val viewModel: NoticeViewModel,
    private val newsId: Long,
    private val commentId: Long,
    private val objType: Int,
    private val replyFlag: Int,
    private val replyId: Long,
    private val noticeFlag: Boolean,
) {

    suspend fun run() {
        // followState is set true here and back to false only after withContext returns, so the
        // two posts bracket the network call.
        viewModel.followState.postValue(true)
        // CommentRemindRequest is the suspend block that withContext runs on Dispatchers.IO, and
        // its ApiResult becomes result.
        val result = withContext(
            Dispatchers.IO,
            CommentRemindRequest(
                objType,
                replyFlag,
                replyId,
                newsId,
                commentId,
                noticeFlag
            )
        )
        viewModel.followState.postValue(false)
        val remind = result.data
        val exception = result.error
        // Success needs no error, a non-null response, code 0 and non-null data. For example, code
        // 0 with null data still posts false.
        if (exception == null && remind != null) {
            if ((remind.code == 0) && (remind.data != null)) {
                val trible = Triple(true, newsId, commentId)
                viewModel.commentCountState.postValue(trible)
            } else {
                val trible = Triple(false, newsId, commentId)
                viewModel.commentCountState.postValue(trible)
            }
        } else {
            val trible = Triple(false, newsId, commentId)
            viewModel.commentCountState.postValue(trible)
        }
    }

    /**
     * Kinds 1, 2 and 3 send a five-key map to setCommentRemind, and any other kind sends a
     * three-key map to setContentRemind.
     */
    private class CommentRemindRequest(
        private val kind: Int,
        private val objType: Int,
        private val newsId: Long,
        private val commentId: Long,
        private val replyId: Long,
        private val noticeFlag: Boolean,
    ) : suspend (CoroutineScope) -> ApiResult<BaseResponse<Void>> {
        override suspend fun invoke(scope: CoroutineScope): ApiResult<BaseResponse<Void>> {
            return when (kind) {
                1, 2, 3 -> {
                    // Every value is sent as a string, and noticeFlag is encoded as "1" or "0".
                    val comment = hashMapOf<String, String>()
                    comment["obj_type"] = objType.toString()
                    comment["news_id"] = newsId.toString()
                    comment["comment_id"] = commentId.toString()
                    comment["reply_id"] = replyId.toString()
                    comment["notice_flag"] = if (noticeFlag) "1" else "0"
                    UserSingleton.safeApiCall(
                        CommentRemindReplyCall(
                            comment
                        )
                    )
                }
                else -> {
                    // The notice map leaves out comment_id and reply_id.
                    val notice = hashMapOf<String, String>()
                    notice["obj_type"] = objType.toString()
                    notice["news_id"] = newsId.toString()
                    notice["notice_flag"] = if (noticeFlag) "1" else "0"
                    UserSingleton.safeApiCall(
                        CommentRemindNoticeCall(
                            notice
                        )
                    )
                }
            }
        }
    }

    /**
     * Adapts a prepared map to a single setCommentRemind call so that safeApiCall can invoke it
     * with the api.
     */
    private class CommentRemindReplyCall(private val map: HashMap<String, String>) :
        suspend (NewsApi) -> BaseResponse<Void> {
        override suspend fun invoke(api: NewsApi): BaseResponse<Void> {
            return api.setCommentRemind(map)
        }
    }

    /**
     * Same as the reply call, but it passes the map to setContentRemind.
     */
    private class CommentRemindNoticeCall(private val map: HashMap<String, String>) :
        suspend (NewsApi) -> BaseResponse<Void> {
        override suspend fun invoke(api: NewsApi): BaseResponse<Void> {
            return api.setContentRemind(map)
        }
    }
}
