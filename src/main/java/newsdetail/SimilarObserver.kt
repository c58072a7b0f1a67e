/*
 * Turns a delivered news list into recommend rows at the end of the detail adapter's list, and
 * resubmits a copy only when something new remains.
 */
package newsdetail

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

/** Appends the related and continue-reading news to the detail list, leaving out news it already shows. */
class SimilarObserver(private val fragment: NewsDetailFragment<*>) : (List<News>) -> Unit {
    override fun invoke(list: List<News>) {
        val adapter = fragment.adapter ?: return
        val models = adapter.currentList.toMutableList()
        val shown = models.filterIsInstance<ParagraphModel.NewsItem>().map { it.news.newsId }.toSet()
        // Drops the open news and any id already in a NewsItem row: with ids 5, 7 and 9, where 7
        // is shown and 9 is open, only 5 is added.
        val added = list.filter { it.newsId != fragment.newsId && it.newsId !in shown }
        if (added.isEmpty()) return
        models.addAll(added.map { ParagraphModel.RecommendCommonNews(it) })
        adapter.submitList(models)
    }
}
