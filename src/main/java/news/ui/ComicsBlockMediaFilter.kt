/*
 * Rebuilds the headline adapter's list without the items from the media source named by the block
 * event, then submits it. Four news item types are dropped when their news mediaId equals the
 * event's mediaId, and every other item is kept. If only ad items remain, the list is emptied and
 * the fragment falls back to its location view.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.NewsModel
import java.util.ArrayList

internal class ComicsBlockMediaFilter(
    private val fragment: HeadlineNewsFragment,
    private val event: BlockMediaEvent,
) {
    suspend operator fun invoke() {
        // A fresh list is built and submitted instead of editing currentList in place.
        val dataSource = ArrayList<NewsModel>()
        fragment.adapter.currentList.mapIndexed { _, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    if (event.mediaId != item.news.mediaId) {
                        dataSource.add(item)
                    }
                }

                is NewsModel.HotCommentNewsItem -> {
                    if (event.mediaId != item.news.mediaId) {
                        dataSource.add(item)
                    }
                }

                is NewsModel.KrPolicyRecommend -> {
                    if (event.mediaId != item.news.mediaId) {
                        dataSource.add(item)
                    }
                }

                is NewsModel.ComicsItem -> {
                    if (event.mediaId != item.news.mediaId) {
                        dataSource.add(item)
                    }
                }

                else -> {
                    dataSource.add(item)
                }
            }
        }

        // Nothing but ads left: show no items at all
        if (dataSource.all { it is NewsModel.AdItem || it is NewsModel.AdSmallItem }) {
            dataSource.clear()
        }
        fragment.adapter.submitList(dataSource)
        // The list is empty here when every item was filtered out or only ads were left, for
        // example [AdItem, AdSmallItem] cleared above.
        if (dataSource.isEmpty()) {
            fragment.showLocationView()
        }
    }
}
