package viewmodel

import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import kotlinx.coroutines.CoroutineScope

/**
 * A comment or reply of this news item was hidden or deleted: its row leaves the list. A zero
 * replyId means the comment itself, which takes its replies along and lowers the count.
 */
class CommentChangeHandler(
    private val fragment: CommentListFragment,
    private val replyId: Long,
    private val commentId: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val adapter = fragment.adapter
        val removed = if (replyId == 0L) {
            adapter.comments.removeIf {
                (it is CommentModel.CommentMain && it.comment.id == commentId) ||
                    (it is CommentModel.CommentSecondary && it.comment.commentId == commentId)
            }
        } else {
            adapter.comments.removeIf { it is CommentModel.CommentSecondary && it.comment.id == replyId }
        }
        if (!removed) return
        adapter.notifyDataSetChanged()
        if (replyId == 0L) {
            fragment.adjustCommentCount(false)
        }
        fragment.updateEmptyView()
    }
}
