/*
 * Removes from the feed every common news item whose media matches the blocked media in the event,
 * keeping all other items in their order, and submits the filtered copy to the adapter.
 */
package feed.follow

import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.NewsModel

suspend fun FollowFragment.blockMediaUpdate(
    e: BlockMediaEvent
) {
    val list = ArrayList<NewsModel>()
    adapter.currentList.mapIndexed { _, any ->
        when (any) {
            is NewsModel.CommonNewsItem -> {
                return@mapIndexed if (e.mediaId != any.news.mediaId) {
                    list.add(any)
                } else {
                    // block, ignore
                }
            }
            else -> {
                return@mapIndexed list.add(any)
            }
        }
    }
    adapter.submitList(list)
}
