/*
 * Rebuilds the For You list without the election discussions and posts written by the blocked
 * user, keeping every other item type, and submits the result to the adapter.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

/**
 * Removes the posts of the blocked user from the list and submits the rest.
 */
class BlockUserFilter(
    val foryouFragment: ForYouFragment,
    val blockUserEvent: BlockUserEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val list = ArrayList<NewsModel>()
        foryouFragment.adapter?.currentList?.forEachIndexed { _, model ->
            when (model) {
                is NewsModel.ElectionDiscussItem -> {
                    // When realElectionContent is null the compared id is null, so the item stays
                    // unless the event's user id is null too; the same holds for posts below.
                    if (blockUserEvent.userId != model.news.realElectionContent?.userId) {
                        list.add(model)
                    }
                }

                is NewsModel.NorPostItem -> {
                    if (blockUserEvent.userId != model.news.realPostContent?.userId) {
                        list.add(model)
                    }
                }

                else -> list.add(model)
            }
        }
        foryouFragment.adapter?.submitList(list)
    }
}
