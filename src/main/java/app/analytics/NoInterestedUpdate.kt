/*
 * Drops the rows of a news item the user marked as not interesting. It builds a new list without
 * those rows and submits it, so the adapter diffs and animates the removal.
 */
package app.analytics

import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

class NoInterestedUpdate(
    private val fragment: NewsListFragment,
    private val noInterestedEvent: NoInterestedEvent
) {
    suspend fun update(scope: CoroutineScope) {
        val newData = ArrayList<NewsModel>()
        // Keep every item except the ones that belong to the event's news id
        fragment.adapter?.currentList?.mapIndexed { _, model ->
            when (model) {
                is NewsModel.CommonNewsItem -> {
                    // Rows are kept only when their id differs. If two Common rows share newsId 3
                    // and the event names 3, both are removed.
                    if (noInterestedEvent.newsId != model.news.newsId) newData.add(model) else Unit
                }

                is NewsModel.NorPostItem -> {
                    if (noInterestedEvent.newsId != model.news.newsId) newData.add(model) else Unit
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (noInterestedEvent.newsId != model.news.newsId) newData.add(model) else Unit
                }

                else -> {
                    // Every other row type, including hot-comment rows, is kept whatever its id.
                    newData.add(model)
                }
            }
        }
        // A new list instance is needed for the diff to run. If the adapter is null, nothing is
        // submitted.
        fragment.adapter?.submitList(newData)
    }
}
