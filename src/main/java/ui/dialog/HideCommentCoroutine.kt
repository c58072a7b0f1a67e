/*
 * Hides one comment locally. It loads the record that matches the dialog's commentId, newsId and
 * replyId, or builds a new one from them if none exists. It then sets show to 0 and saves the
 * record through insertComment.
 */
package ui.dialog

import com.telrenia.android.localnews.model.CommentRecord

internal class HideCommentCoroutine(private val dialog: ReportCommentDialog) {
    suspend fun invokeSuspend() {
        val commentRecord: CommentRecord
        val commentDao = dialog.db.commentRecordDao()
        val commentId = dialog.commentId
        val newsId = dialog.newsId
        val replyId = dialog.replyId
        val comments = commentDao.getCommentsPaged(commentId, newsId, replyId)

        commentRecord = if (comments.isEmpty()) {
            CommentRecord(dialog.commentId, dialog.newsId, dialog.replyId, 0, 0)
        } else {
            comments[0]
        }
        commentRecord.show = 0
        dialog.db.commentRecordDao().insertComment(commentRecord)
    }
}
