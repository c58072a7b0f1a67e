/*
 * Opens the news comment screen for one news item and logs a "Comment_Click" analytics event.
 * openComments does nothing unless the news id is positive. Logging runs in a coroutine on a
 * shared app scope, while the intent is built and started at once on the calling thread, so the
 * screen does not wait for the repository lookup. All reply details and the delay go to
 * NewsCommentActivity as intent extras.
 */
package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.launch
import app.support.Analytics
import app.support.AppScope

class CommentLauncher(private val fragmentActivity: FragmentActivity) {
    enum class CommentFrom(val value: String) {
        DETAIL("Detail"),
        REPLIES("Replies"),
        ELECTION_DISCUSS("Election_PostComment")
    }

    /**
     * from is fixed to REPLIES, so every event this launcher logs reports "Replies" as its source.
     */
    private val from = CommentFrom.REPLIES
    /**
     * RepositoryProvider() invokes the object's function, so this resolves to the shared
     * NewsRepository instance on first use.
     */
    private val repository by lazy { RepositoryProvider() }

    @JvmOverloads
    fun openComments(
        objType: Int,
        mNewsId: Long,
        commentId: Long = -1L,
        replyContent: String = "",
        replyName: String = "",
        mReplyUserId: Long = 0,
        mReplyId: Long = 0L,
        delayMillis: Long = 200L
    ) {
        // An id of zero or below makes the call a no-op: no event is logged and no screen opens.
        if (mNewsId > 0) {
            AppScope.scope.launch {
                // ObjType becomes "3" for a "historyToday" item and "4" for a short video;
                // otherwise, or when no news is found, the caller's objType is logged, e.g. 1 logs
                // "1".
                repository.getNews(mNewsId)?.let { news ->
                    if (news.type == "historyToday") {
                        Analytics.logEvent("Comment_Click", "From", from.value, "ObjType", "3")
                    } else if (news.isShortVideo()) {
                        Analytics.logEvent("Comment_Click", "From", from.value, "ObjType", "4")
                    } else {
                        Analytics.logEvent("Comment_Click", "From", from.value, "ObjType", objType.toString())
                    }
                } ?: Analytics.logEvent("Comment_Click", "From", from.value, "ObjType", objType.toString())
            }
            val context: Context = fragmentActivity
            val intent = Intent(context, NewsCommentActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Every argument, defaults included, is sent as its own extra, so commentId -1 and
            // empty reply text still reach the activity.
            intent.putExtra("EX_KEY_OBJ_TYPE", objType)
            intent.putExtra("EX_KEY_NEWS_ID", mNewsId)
            intent.putExtra("EX_KEY_COMMENT_ID", commentId)
            intent.putExtra("EX_KEY_REPLY_CONTENT", replyContent)
            intent.putExtra("EX_KEY_REPLY_NAME", replyName)
            intent.putExtra("EX_KEY_REPLY_USER_ID", mReplyUserId)
            intent.putExtra("EX_KEY_REPLY_ID", mReplyId)
            intent.putExtra("EX_KEY_DELAY_MILLIS", delayMillis)
            context.startActivity(intent)
        }
    }
}
