/*
 * Applies a like or an unlike to a comment or a reply. Each call records the change through
 * NewsRepository, sends it to the server, and then posts it on the event bus. Both overloads do
 * these steps in that order inside one coroutine on Dispatchers.IO, so the caller returns at once
 * and learns the outcome only through the posted events.
 */
package app.comment

import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import localnews.api.UserSingleton
import app.support.CoroutineErrorHandler
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadCommentLikeSuccess
import com.telrenia.android.localnews.core.eventbus.UpLoadReplyLikeSuccess
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.newsdb.NewsRepository
import java.util.UUID

object CommentLikeHelper {

    /**
     * Resolved on first use, so NewsRepository.instance is not read until the first like update.
     */
    private val repository: NewsRepository by lazy { NewsRepository.instance }

    /**
     * Variant for a top-level comment: the reply id is passed as 0 to both commentLike and
     * CommentLikeChangeEvent. liked=true becomes 1 for the repository and cancel "0" in the
     * request.
     */
    fun updateCommentLikeStatus(type: Int, comment: Comment, liked: Boolean) {
        // Each call creates a new scope that is tied to no lifecycle. If the repository or the
        // request throws, the coroutine ends before the change event is posted, and the handler
        // receives the exception.
        CoroutineScope(Dispatchers.IO + CoroutineErrorHandler.exceptionHandler).launch {
            repository.commentLike(comment.newId, comment.id, 0, if (liked) 1 else 0)
            withContext(Dispatchers.IO) {
                val map = HashMap<String, String>()
                map["obj_type"] = type.toString()
                map["news_id"] = comment.newId.toString()
                map["comment_id"] = comment.id.toString()
                // "0" likes, "1" cancels the like
                map["cancel"] = if (liked) "0" else "1"
                // A new UUID is made on every call, so two taps send two different client ids.
                map["client_id"] = UUID.randomUUID().toString()
                val result = UserSingleton.request {
                    likeComment(map)
                }
                val data = result.data
                // The upload-success event is posted only when the response holds a nested data
                // object, and it carries that object's id.
                data?.data?.let { br ->
                    EventBusHolder.bus.get()?.post(false,
                        UpLoadCommentLikeSuccess::class.java.name,
                        UpLoadCommentLikeSuccess(br.id)
                    )
                }
            }
            // Posted after the request returns, whether or not the response held data. It is
            // skipped if bus.get() returns null.
            EventBusHolder.bus.get()?.post(
                false,
                CommentLikeChangeEvent::class.java.name,
                CommentLikeChangeEvent(
                    comment.newId,
                    comment.id,
                    0,
                    liked
                )
            )
        }
    }

    /**
     * Variant for a reply: it passes the reply's own id along with its parent commentId, and posts
     * UpLoadReplyLikeSuccess instead.
     */
    fun updateCommentLikeStatus(type: Int, replyComment: ReplyComment, like: Boolean) {
        CoroutineScope(Dispatchers.IO + CoroutineErrorHandler.exceptionHandler).launch {
            repository.commentLike(
                replyComment.newId, replyComment.commentId,
                replyComment.id, if (like) 1 else 0
            )
            withContext(Dispatchers.IO) {
                val map = HashMap<String, String>()
                map["obj_type"] = type.toString()
                map["news_id"] = replyComment.newId.toString()
                map["comment_id"] = replyComment.commentId.toString()
                map["reply_id"] = replyComment.id.toString()
                map["cancel"] = if (like) "0" else "1"
                map["client_id"] = UUID.randomUUID().toString()
                val result = UserSingleton.request {
                    likeReply(map)
                }
                val data = result.data
                data?.data?.let { br ->
                    EventBusHolder.bus.get()?.post(false,
                        UpLoadReplyLikeSuccess::class.java.name,
                        UpLoadReplyLikeSuccess(br.id)
                    )
                }
            }
            EventBusHolder.bus.get()?.post(
                false, CommentLikeChangeEvent::class.java.name,
                CommentLikeChangeEvent(
                    replyComment.newId, replyComment.commentId,
                    replyComment.id, like
                )
            )
        }
    }
}
