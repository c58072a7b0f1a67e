package app.localnews.db

import com.telrenia.android.localnews.model.CommentRecord

interface CommentRecordDao {
    suspend fun getComments(newsId: Long): List<CommentRecord>

    /** The first record kept for the comment with this id, or null when none is stored. */
    suspend fun getComment(recommendId: Long): CommentRecord?

    /**
     * page and pageSize are Long here, while other DAOs page with Int.
     */
    suspend fun getCommentsPaged(newsId: Long, page: Long, pageSize: Long): List<CommentRecord>

    suspend fun insertComment(comment: CommentRecord)

    suspend fun getCommentsByUser(userId: Long, newsId: Long): List<CommentRecord>
}
