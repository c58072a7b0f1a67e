/*
 * Suspending block that drops from the HeadlineFragment adapter's list every news item whose
 * newsId equals the not-interested event's, then submits the result.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel

import kotlinx.coroutines.CoroutineScope

class RemoveNoInterestedLambda(
    private val fragment: HeadlineFragment,
    private val event: NoInterestedEvent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val newList = ArrayList<NewsModel>()
        // The adapter is used without a null check. Only CommonNewsItem, NorPostItem and
        // ElectionDiscussItem are compared by newsId, and all other items are kept in order.
        fragment.adapter
            .currentList
            .forEach { item ->
                when (item) {
                    is NewsModel.CommonNewsItem -> if (event.newsId != item.news.newsId) newList.add(item)
                    is NewsModel.NorPostItem -> if (event.newsId != item.news.newsId) newList.add(item)
                    is NewsModel.ElectionDiscussItem -> if (event.newsId != item.news.newsId) newList.add(item)
                    else -> newList.add(item)
                }
            }
        // Every item sharing the dismissed newsId is already gone from the submitted list, not
        // just the first match.
        fragment.adapter.submitList(newList)
    }
}
