/*
 * Removes an item's rows from the list when its user content is deleted. It builds a fresh list
 * from the adapter's current one and submits that list so the adapter diffs and animates the
 * removal.
 */
package app.analytics

import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

class DelUserContentUpdate(
    private val fragment: NewsListFragment,
    private val delUserContentEvent: DelUserContentEvent
) {
    suspend fun update(scope: CoroutineScope) {
        val newData = ArrayList<NewsModel>()
        // Keep every item except the ones that belong to the event's news id
        fragment.adapter?.currentList?.mapIndexed { _, model ->
            when (model) {
                is NewsModel.CommonNewsItem -> {
                    // With rows [Common 5, Hot 5, NorPost 9] and newsId 5, only the Common row is
                    // dropped. The Hot row falls to the else branch and stays.
                    if (delUserContentEvent.newsId != model.news.newsId) newData.add(model) else Unit
                }

                is NewsModel.NorPostItem -> {
                    if (delUserContentEvent.newsId != model.news.newsId) newData.add(model) else Unit
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (delUserContentEvent.newsId != model.news.newsId) newData.add(model) else Unit
                }

                else -> {
                    newData.add(model)
                }
            }
        }
        // The list is a new instance, so the adapter diffs it against the old one. If the adapter
        // is null, nothing is submitted.
        fragment.adapter?.submitList(newData)
    }
}
