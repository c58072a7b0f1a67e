package viewmodel

import app.comment.CommentListViewModel
import kotlinx.coroutines.CoroutineScope

/** Stores the comment count shown on the list in the saved copy of the news item. */
class CommentCountUpdater(
    private val objType: Int,
    private val viewModel: CommentListViewModel,
    private val newsId: Long,
    private val count: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = viewModel.db.newsDao()
        val news = dao.findNewsById(newsId) ?: return
        if (news.commentCount != count) {
            news.commentCount = count
            dao.updateNews(news)
        }
    }
}
