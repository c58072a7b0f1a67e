/*
 * Removes the deleted user content from the local news adapter's list by matching newsId. Three
 * item types are compared with the event's newsId, and items of any other type are always kept.
 * When the fragment has no adapter, nothing is read or submitted.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.NewsModel
import java.util.ArrayList
import ui.LocalNewsFragment

internal class LocalDelUserContentFilter(
    private val fragment: LocalNewsFragment,
    private val event: DelUserContentEvent,
) {
    suspend operator fun invoke() {
        val dataSource = ArrayList<NewsModel>()
        // With a null adapter this loop is skipped, and the safe call below skips submitList as
        // well.
        fragment.adapter?.currentList?.forEachIndexed { _, item ->
            when (item) {
                is NewsModel.CommonNewsItem -> {
                    if (event.newsId != item.news.newsId) {
                        dataSource.add(item)
                    }
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (event.newsId != item.news.newsId) {
                        dataSource.add(item)
                    }
                }

                is NewsModel.NorPostItem -> {
                    if (event.newsId != item.news.newsId) {
                        dataSource.add(item)
                    }
                }

                else -> {
                    dataSource.add(item)
                }
            }
        }

        // An empty result is submitted as it is, with no ad-only check or fallback view.
        fragment.adapter?.submitList(dataSource)
    }
}
