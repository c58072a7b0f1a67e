/*
 * Removes a blocked media's recommended news from the detail list by submitting a filtered copy.
 */
package newsdetail

import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

/** Drops the recommended news of a blocked media from the detail list. */
class BlockMediaEventHandler(private val fragment: NewsDetailFragment<*>) : (BlockMediaEvent) -> Unit {
    override fun invoke(event: BlockMediaEvent) {
        val list = ArrayList<ParagraphModel>()
        // Every row that is not a NewsItem of that media is kept in order; with a null adapter
        // nothing is read or submitted.
        fragment.adapter?.currentList?.forEach { model ->
            if (!(model is ParagraphModel.NewsItem && model.news.mediaId == event.mediaId)) {
                list.add(model)
            }
        }
        fragment.adapter?.submitList(list)
    }
}
