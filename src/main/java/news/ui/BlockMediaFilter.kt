/*
 * Rebuilds the For You list without the news whose media id equals the blocked media, then hands
 * the new list to the adapter to replace the current one.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

/**
 * Removes the items of the blocked media from the list and submits the rest.
 */
class BlockMediaFilter(
    val foryouFragment: ForYouFragment,
    val blockMediaEvent: BlockMediaEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Example: three common items from media 5, 7 and 5 with media 5 blocked leave only the
        // one from 7; item types not checked below are kept as they are.
        val list = ArrayList<NewsModel>()
        foryouFragment.adapter?.currentList?.forEachIndexed { _, model ->
            when (model) {
                is NewsModel.CommonNewsItem -> {
                    if (blockMediaEvent.mediaId != model.news.mediaId) {
                        list.add(model)
                    }
                }

                is NewsModel.KrPolicyRecommend -> {
                    if (blockMediaEvent.mediaId != model.news.mediaId) {
                        list.add(model)
                    }
                }

                is NewsModel.HotCommentNewsItem -> {
                    if (blockMediaEvent.mediaId != model.news.mediaId) {
                        list.add(model)
                    }
                }

                else -> list.add(model)
            }
        }
        // If the adapter is null, the scan above adds nothing and this call is skipped as well.
        foryouFragment.adapter?.submitList(list)
    }
}
