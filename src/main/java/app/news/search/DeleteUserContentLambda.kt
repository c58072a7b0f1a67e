/*
 * Removes deleted content from the search fragment's list when run as a coroutine block. It
 * rebuilds the adapter's current list without the common, election-discussion and post items whose
 * news id matches the event, and keeps every other item kind. It then submits the new list.
 */
package app.news.search

import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

class DeleteUserContentLambda(
    private val fragment: SearchContentFragment,
    private val event: DelUserContentEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Keep every item except the one whose news id matches the deleted content
        val list = ArrayList<NewsModel>()
        // The map is used only for its side effect of filling the list. If the adapter is null,
        // both this pass and the submit below are skipped.
        fragment.adapter?.currentList?.map {
            when (it) {
                is NewsModel.CommonNewsItem -> {
                    // Every item with the matching id is dropped, not just the first, so
                    // duplicates are removed too.
                    if (event.newsId != it.news.newsId) {
                        list.add(it)
                    } else {
                        Unit
                    }
                }
                is NewsModel.ElectionDiscussItem -> {
                    if (event.newsId != it.news.newsId) {
                        list.add(it)
                    } else {
                        Unit
                    }
                }
                is NewsModel.NorPostItem -> {
                    if (event.newsId != it.news.newsId) {
                        list.add(it)
                    } else {
                        Unit
                    }
                }
                else -> {
                    // Other item kinds have no news id checked here, so they are always kept.
                    list.add(it)
                }
            }
        }

        fragment.adapter?.submitList(list)
    }
}
