/*
 * Handles a comment deletion by lowering the count by one on matching rows. Only CommonNewsItem
 * rows are checked, and the "add_comment" payload is reused for the redraw.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel

fun delCommentCoroutine(fragment: PreferenceNewsFragment, event: DelCommentEvent) {
    fragment.adapter?.currentList?.mapIndexed { index, it ->
        if (it is NewsModel.CommonNewsItem && event.newsId == it.news.newsId) {
            it.news.commentCountAdd(-1)
            fragment.adapter?.notifyItemChanged(
                index,
                "add_comment"
            )
        }
    }
}
