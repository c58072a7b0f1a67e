/*
 * A coroutine body that drops the election discussion and post items written by the blocked user
 * from a NewsListFragment's adapter, keeps every other item in order, and submits the result.
 */
package app.analytics

import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

class BlockUserListUpdate(val fragment: NewsListFragment, val event: BlockUserEvent) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val newList = arrayListOf<NewsModel>()
        fragment.adapter?.run {
            currentList?.run {
                mapIndexed { _, model ->
                    when (model) {
                        is NewsModel.ElectionDiscussItem -> {
                            // An item is skipped only when its content's user id equals
                            // event.userId; the empty branch is how the skip happens.
                            if (event.userId == model.news.realElectionContent?.userId) {

                            } else {
                                newList.add(model)
                            }
                        }
                        is NewsModel.NorPostItem -> {
                            if (event.userId == model.news.realPostContent?.userId) {

                            } else {
                                newList.add(model)
                            }
                        }
                        else -> {
                            newList.add(model)
                        }
                    }
                }
            }
        }

        // With no current list the submitted list is empty, and with no adapter nothing is
        // submitted.
        fragment.adapter?.submitList(newList)
    }
}
