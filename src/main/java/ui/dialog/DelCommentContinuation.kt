/*
 * Deletes a comment from a CommentMoreDialog. It shows the loading dialog, records an interaction
 * event, and sends the delete request on the IO dispatcher. A transport error, a missing body, a
 * non-zero code or null payload each end in a failure message. Only on success does it lower the
 * cached comment count, post a DelCommentEvent and close the dialog.
 */
package ui.dialog

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.support.showMessageResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localnews.api.UserSingleton

suspend fun CommentMoreDialog.delComment() {
    loadingDialog.showInternal(parentFragmentManager)
    NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionNotComment)

    // 上报
    val result = withContext(Dispatchers.IO) {
        val params = hashMapOf<String, String>().apply {
            put("obj_type", index.toString())
            put("news_id", news.newsId.toString())
            put("comment_id", commentId.toString())
            put("reply_id", replyId.toString())
        }
        UserSingleton.request {
            deleteComment(params)
        }
    }
    // A null data value is not an error here; it falls into the failure branch below together with
    // a reported error.
    val response = result.data as BaseResponse<*>?
    // 上报失败 或者 返回非法
    if (result.error != null || response == null) {
        loadingDialog.dismiss()
        showMessageResource(R.string.App_Common_Action_Fail)
        return
    }
    // 后台业务本身失败
    if (response.code != 0 || response.data == null) {
        loadingDialog.dismiss()
        showMessageResource(R.string.App_Common_Action_Fail)
        return
    }

    loadingDialog.dismiss()
    showMessageResource(R.string.App_Common_Action_Success)

    // The local count is changed only after the server confirmed the delete, so a failed request
    // never changes the stored number; if the news item is not in the database nothing is updated.
    withContext(Dispatchers.IO) {
        val dao = db.newsDao()
        val item = dao.findNewsById(news.newsId)
        if (item == null) return@withContext
        item.commentCountAdd(-1)
        db.newsDao().updateNews(item)
    }

    // The event carries news, comment and reply ids so listeners can remove the matching entry.
    EventBusHolder.get()?.post(
        false,
        DelCommentEvent::class.java.name,
        DelCommentEvent(news.newsId, commentId, replyId)
    )
    // The dialog is closed last, after the event has been posted.
    dismiss()
}
