/*
 * Removes the news item named by a not-interested event from the detail fragment's list.
 * Recommendation and post items whose news id matches are dropped. Every other item is kept in its
 * order, and the result is resubmitted to the adapter.
 */
package app.newsdetail2

import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

internal class NoInterestedFilterCoroutine(
    private val fragment: NewsDetailFragment<ViewBinding>,
    private val event: NoInterestedEvent) {

    // Resubmits the adapter's items without the news the user is not interested in
    operator fun invoke() {
        val list = ArrayList<ParagraphModel>()
        val currentList = fragment.adapter?.currentList
        if (currentList != null) {
            for (model in currentList) {
                if (model is ParagraphModel.RecommendCommonNews) {
                    if (event.newsId != model.news.newsId) {
                        list.add(model)
                    }
                } else if (model is ParagraphModel.NorPostItem) {
                    if (event.newsId != model.news.newsId) {
                        list.add(model)
                    }
                } else {
                    list.add(model)
                }
            }
        }
        // If the adapter has no current list, an empty list is submitted. With no adapter, nothing
        // happens.
        fragment.adapter?.submitList(list)
    }
}
