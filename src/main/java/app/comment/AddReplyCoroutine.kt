/*
 * Posts a reply to a comment or to another reply, with the same five-minute duplicate check as
 * addComment but under its own MMKV keys. When either target id is 10000, the id addComment gives
 * a locally built comment, no request is sent and a reply from buildReplyComment is used.
 * Otherwise a reply request is sent, and a success without a reply body also falls back to
 * buildReplyComment. Both of these paths hand the key to saveReplyAndNotify, while a request
 * error, a missing body or a non-zero code calls reloadComments.
 */
package app.comment

import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.tencent.mmkv.MMKV
import localnews.api.UserCenter
import localnews.api.UserSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

suspend fun NewsCommentActivity.addReply(commentText: String) {
    // Including commentId and replyId means the same text sent to a different target is not a
    // repeat, e.g. "42,7,9,ok".
    val addReplyCache = "${this.newsId},${this.commentId},${this.replyId},$commentText"
    val lastAddReplyString =
        try {
            MMKV.defaultMMKV().decodeString("last_news_add_reply_content").orEmpty()
        } catch (e: Exception) {
            e.toString()
            ""
        }
    val timeoutMillis = TimeUnit.MINUTES.toMillis(5)
    val lastAddReplyTime =
        try {
            MMKV.defaultMMKV().decodeLong("last_news_add_reply_time")
        } catch (e: Exception) {
            e.toString()
            // A failed read gives 0, which puts the last reply far outside the window.
            0L
        }
    // The same reply sent again within five minutes is treated as already posted
    if (System.currentTimeMillis() - lastAddReplyTime <= timeoutMillis &&
        addReplyCache == lastAddReplyString
    ) {
        withContext(Dispatchers.Main) {
            showMessageResource(R.string.App_Comment_Success)
            loadingDialog?.dismissAllowingStateLoss()
            finish()
        }
        return
    }

    // Both ids must differ from 10000; either one equal to it is enough to take the local-only
    // branch.
    if (this.commentId != 10000L && this.replyId != 10000L) {
        val params = HashMap<String, String>()
        params["obj_type"] = this.objType.toString()
        params["news_id"] = this.newsId.toString()
        params["comment_id"] = this.commentId.toString()
        params["refer_id"] = this.replyId.toString()
        params["content"] = commentText
        if (this.showLocation) {
            params["show_location"] = "1"
            val user = UserCenter.getUser()
            if (user != null) {
                params["lat"] = user.lat
                params["lon"] = user.lon
            }
        } else {
            params["show_location"] = "0"
        }
        if (this.anonymous) {
            params["is_anonymous"] = "1"
        } else {
            params["is_anonymous"] = "0"
        }
        // Each attempt gets a fresh random client_id, as for comments.
        params["client_id"] = UUID.randomUUID().toString()

        val r = UserSingleton.request { addReply(params) }
        val rsp = r.data
        // A transport error or a missing body shows the failure dialog.
        if (r.error != null || rsp == null) {
            reloadComments()
        } else {
            if (rsp.code == 0 && rsp.data != null) {
                val data = rsp.data!!

                val reply = data.reply ?: let {
                    buildReplyComment(commentText)
                }

                // The key is not written here; it is passed along with the reply.
                saveReplyAndNotify(addReplyCache, reply)
            } else {
                reloadComments()
            }
        }
    } else {
        // Replies to a locally built comment are kept locally only
        val reply = buildReplyComment(commentText)

        saveReplyAndNotify(addReplyCache, reply)
    }
}
