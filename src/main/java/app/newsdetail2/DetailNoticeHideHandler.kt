/*
 * Removes every notice paragraph from the fragment's adapter when a hide event arrives and keeps
 * the other paragraphs in their order.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.DetailNoticeHideEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class DetailNoticeHideHandler(private val fragment: NewsDetailFragment<*>) :
    Function1<DetailNoticeHideEvent, Unit> {
    override fun invoke(it: DetailNoticeHideEvent) {
        fragment.apply {
            adapter?.let {
                if (it.itemCount > 0) {
                    it.currentList.let {
                        val list = it.filter { it !is ParagraphModel.RecommendNewsNotice }
                        // A drop in size is the only sign that a notice was present. Otherwise the
                        // list is not resubmitted. An empty adapter is skipped earlier by the
                        // itemCount check.
                        if (it.size != list.size) {
                            this.adapter?.submitList(list)
                        }
                    }
                }
            }
        }
    }
}
