/*
 * A coroutine body that, once launched, rebuilds a video fragment's list without the common news
 * items whose media id equals the blocked one, keeps every other model in order, and hands the
 * result to the adapter's setData. NewsVideoListFragment launches it from its BlockMediaEvent
 * handler.
 */
package app.analytics

import app.media.home.MediaHomeVideoFragment
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

/*
    Removes the videos of the blocked media from the list
 */
class BlockMediaFilterJob(val fragment: NewsVideoListFragment, val event: BlockMediaEvent) :
    suspend (CoroutineScope) -> Unit {
    /**
     * MediaHomeVideoFragment keeps its list unfiltered.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        if (fragment is MediaHomeVideoFragment) return
        val newList = arrayListOf<NewsModel>()
        // Iterates a toList copy, because setData clears and refills this same videoList.
        fragment.adapter.videoList.toList().mapIndexed { _, model ->
            when (model) {
                is NewsModel.CommonNewsItem -> {
                    if (event.mediaId != model.news.mediaId) newList.add(model)
                }
                else -> {
                    newList.add(model)
                }
            }
        }
        fragment.adapter.setData(newList)
    }

}
