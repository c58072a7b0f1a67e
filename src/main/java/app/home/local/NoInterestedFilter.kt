/*
 * Drops a news story the user rejected from the feed by filtering the adapter's current list by
 * news id and submitting the filtered copy as the new list.
 */
package app.home.local

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel

class NoInterestedFilter(
    private val adapter: NewsFeedAdapter?,
    private val event: NoInterestedEvent
) {

    // Resubmits the current list without the news the user marked as not interesting.
    fun invoke() {
        val data = adapter?.currentList.orEmpty()
        adapter?.submitList(data.filter {
            when (it) {
                is NewsModel.CommonNewsItem -> {
                    event.newsId != it.news.newsId
                }
                is NewsModel.ElectionDiscussItem -> {
                    event.newsId != it.news.newsId
                }
                is NewsModel.NorPostItem -> {
                    event.newsId != it.news.newsId
                }
                else -> {
                    // Any other row type, HotCommentNewsItem among them, stays in the list even
                    // when it shows the same news.
                    true
                }
            }
        })
    }

}
