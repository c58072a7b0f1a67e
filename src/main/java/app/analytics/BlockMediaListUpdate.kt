/*
 * A coroutine body that removes from a NewsListFragment's adapter every small and common news item
 * whose media id equals the blocked media id. It keeps all other model types in their order and
 * submits the filtered list. A MediaHomeFragment is left unchanged.
 */
package app.analytics

import app.media.home.MediaHomeFragment
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

class BlockMediaListUpdate(val fragment: NewsListFragment, val event: BlockMediaEvent) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (fragment is MediaHomeFragment) return
        val newList = arrayListOf<NewsModel>()
        fragment.adapter?.run {
            currentList?.run {
                mapIndexed { _, model ->
                    when (model) {
                        is NewsModel.CommonSmallItem -> {
                            if (event.mediaId != model.news.mediaId) newList.add(model)
                        }
                        is NewsModel.CommonNewsItem -> {
                            if (event.mediaId != model.news.mediaId) newList.add(model)
                        }
                        else -> {
                            newList.add(model)
                        }
                    }
                }
            }
        }
        // If the adapter exists but its currentList is null, an empty list is submitted; if the
        // adapter is null, nothing is submitted.
        fragment.adapter?.submitList(newList)
    }
}
