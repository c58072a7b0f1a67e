/*
 * Removes a blocked user's content from the feed by filtering the adapter's current list and
 * submitting the filtered copy as the new list.
 */
package app.home.local

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.NewsModel

class BlockUserFilter(
    private val adapter: NewsFeedAdapter?,
    private val event: BlockUserEvent
) {

    // Resubmits the current list without the posts written by the blocked user.
    fun invoke() {
        // With no adapter the list is empty and the submit call below is skipped.
        val data = adapter?.currentList.orEmpty()
        adapter?.submitList(data.filter {
            when (it) {
                is NewsModel.ElectionDiscussItem -> {
                    // Only election and post rows carry a user id; when the parsed content is null
                    // the row is kept, unless the event's id is also null.
                    it.news.realElectionContent?.userId != event.userId
                }

                is NewsModel.NorPostItem -> {
                    it.news.realPostContent?.userId != event.userId
                }

                else -> {
                    true
                }
            }
        })
    }

}
