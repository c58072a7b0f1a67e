/*
 * Drops from the fragment's adapter list each election post item whose content userId matches the
 * blocked user in the event, keeps every other item in order, and submits the filtered copy. It
 * runs as the coroutine body launched by BlockUserEventHandler.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.CoroutineScope

class BlockUserFilterCoroutine(
    private val fragment: NewsDetailFragment<*>,
    private val event: BlockUserEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val list = ArrayList<ParagraphModel>()
        fragment.adapter?.currentList?.mapIndexed { _, model ->
            if (model is ParagraphModel.NorPostItem) {
                val content = model.news.realElectionContent
                // An election post with null content is always kept.
                if (!(content != null && event.userId == content.userId)) {
                    list.add(model)
                } else {
                    Unit
                }
            } else {
                list.add(model)
            }
        }
        fragment.adapter?.submitList(list)
    }
}
