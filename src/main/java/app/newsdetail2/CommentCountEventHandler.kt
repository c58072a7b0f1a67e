/*
 * Applies a comment-count update from the comment list to the open detail activity, writing the
 * count into its news and its like/share bar.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

    internal class CommentCountEventHandler(private val `$activity`: NewsDetailActivity) : Function1<CommentListActivityUpdateCommentCountEvent, Unit> {
        override fun invoke(commentCountEvent: CommentListActivityUpdateCommentCountEvent) {
            // Updates for any other news id are ignored.
            if (`$activity`.newsId == commentCountEvent.newsId) {
                val commentCount = commentCountEvent.commentCount
                // If no news is loaded, only the like/share bar is updated.
                `$activity`.news?.showCommentCount = commentCount
                `$activity`.binding.likeShareView.setCommentCount(commentCount)
            }
        }
    }
