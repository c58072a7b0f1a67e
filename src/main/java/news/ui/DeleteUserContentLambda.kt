/*
 * Suspending block that rebuilds the ForYouFragment adapter's list without the news items whose
 * newsId matches the deleted-content event, then submits the filtered list.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.NewsModel

import kotlinx.coroutines.CoroutineScope

class DeleteUserContentLambda(
    private val fragment: ForYouFragment,
    private val event: DelUserContentEvent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val newList = ArrayList<NewsModel>()
        // Only NorPostItem, CommonNewsItem and ElectionDiscussItem are compared by newsId, and
        // every matching item is dropped; all other item kinds are kept in their original order.
        fragment.adapter?.currentList?.forEach { item ->
            when (item) {
                is NewsModel.NorPostItem -> if (event.newsId != item.news.newsId) newList.add(item)
                is NewsModel.CommonNewsItem -> if (event.newsId != item.news.newsId) newList.add(item)
                is NewsModel.ElectionDiscussItem -> if (event.newsId != item.news.newsId) newList.add(item)
                else -> newList.add(item)
            }
        }
        // With a null adapter this does nothing.
        fragment.adapter?.submitList(newList)
    }
}
