/*
 * For each recommended-news paragraph in the adapter's current list, clears hideLine and notifies
 * that position. Does nothing when the adapter is null or the list is empty.
 */
package app.newsdetail2

import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class RecommendLineReset(
    private val simpleName: NewsDetailFragment<ViewBinding>
) : Function0<Unit> {
    override fun invoke() {
        simpleName.adapter?.apply {
            if (currentList.size > 0) {
                currentList.forEachIndexed { index, paragraphModel ->
                    if (paragraphModel is ParagraphModel.RecommendNews) {
                        paragraphModel.hideLine = false
                        // The "showLine" payload lets the row rebind partially rather than fully.
                        notifyItemChanged(index, "showLine")
                    }
                }
            }
        }
    }
}
