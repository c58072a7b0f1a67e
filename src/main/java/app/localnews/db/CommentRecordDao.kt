package app.localnews.db

import com.telrenia.android.localnews.model.CommentRecord

interface CommentRecordDao {
    suspend fun getComments(newsId: Long): List<CommentRecord>

    /**
     * page and pageSize are Long here, while other DAOs page with Int.
     */
    suspend fun getCommentsPaged(newsId: Long, page: Long, pageSize: Long): List<CommentRecord>

    suspend fun insertComment(comment: CommentRecord)

    suspend fun getCommentsByUser(userId: Long, newsId: Long): List<CommentRecord>
}
