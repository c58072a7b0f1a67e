/*
 * Removes the news named by a NoInterestedEvent. Matching common, election and user-post items
 * become null and are filtered out, so [A, B, C] with B matching is submitted as [A, C].
 * Hot-comment items are kept even when their ids match.
 */
package feed.follow

import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel

internal suspend fun FollowFragment.updateNoInterested(it: NoInterestedEvent) {
    val list = adapter.currentList.mapIndexed { _, item ->
        if (item is NewsModel.CommonNewsItem && it.newsId == item.news.newsId) {
            null
        } else if (item is NewsModel.ElectionDiscussItem && it.newsId == item.news.newsId) {
            null
        } else if (item is NewsModel.NorPostItem && it.newsId == item.news.newsId) {
            null
        } else {
            item
        }
    }.filterNotNull()
    adapter.submitList(list)
}
