/*
 * Reacts to a comment-count event by writing the new count into each matching news object the
 * fragment shows, which can be the open article and recommended items in the adapter's list.
 * Models are changed in place and the affected views are then refreshed, so the list is never
 * rebuilt.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class CommentCountUpdateHandler(private val fragment: NewsDetailFragment<*>) :
    Function1<CommentListActivityUpdateCommentCountEvent, Unit> {
    override fun invoke(commentCountEvent: CommentListActivityUpdateCommentCountEvent) {
        fragment.apply {
            // The article's own news is updated only on an id match, but the list scan below runs
            // anyway, since recommended items can carry the same id.
            if (newsId == commentCountEvent.newsId) {
                news?.run {
                    showCommentCount = commentCountEvent.commentCount
                    updateLikeShareNews(this)
                }
            }
            adapter?.let {
                it.currentList.let {
                    // mapIndexed is used only to get each index, and its result is discarded. A
                    // match sets the count and then notifies that row with a "commentUpdate"
                    // payload, which rebinds only that row.
                    it.mapIndexed { index, it ->
                        when (it) {
                            is ParagraphModel.RecommendCommonNews -> {
                                if (commentCountEvent.newsId == it.news.newsId) {
                                    it.news.showCommentCount =
                                        commentCountEvent.commentCount
                                    adapter?.notifyItemChanged(index, "commentUpdate")
                                }
                            }
                            is ParagraphModel.RecommendHotCommentNews -> {
                                if (commentCountEvent.newsId == it.news.newsId) {
                                    it.news.showCommentCount =
                                        commentCountEvent.commentCount
                                    adapter?.notifyItemChanged(index, "commentUpdate")
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
