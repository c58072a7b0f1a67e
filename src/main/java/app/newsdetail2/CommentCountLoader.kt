package app.newsdetail2

import androidx.lifecycle.viewModelScope
import app.support.CoroutineErrorHandler
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import detail.NewsDetailViewModel
import evranix.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

/**
 * Loads the first page of comments of a news and tells the open screens its comment count through
 * CommentListActivityUpdateCommentCountEvent. Nothing is loaded without a news id.
 */
fun NewsDetailViewModel.loadComments(newsId: Long?, mediaId: Int?, objType: Int?, source: String) {
    newsId ?: return
    viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
        val params = hashMapOf("obj_type" to (objType ?: 0).toString(), "news_id" to newsId.toString(), "page_no" to "1")
        UserSingleton.collectFlow(UserSingleton.requestFlow { getCommentList(params) }) { page ->
            EventBusProvider.get()?.postEvent(
                false,
                CommentListActivityUpdateCommentCountEvent::class.java.name,
                CommentListActivityUpdateCommentCountEvent(newsId, page.total)
            )
        }
    }
}
