/*
 * Handles a reply-added event by finding each list row whose news id matches the reply's newId and
 * raising that row's comment count by one. The matched row is then redrawn through the adapter
 * with the "add_comment" payload. Four row kinds are checked, and rows of any other kind are left
 * unchanged.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.model.NewsModel

fun addReplyCoroutine(fragment: PreferenceNewsFragment, event: AddReplyEvent) {
    // mapIndexed is used only to walk the rows with their positions, and its result is discarded.
    // A null adapter or list makes the whole call a no-op. If several rows share the id, each one
    // is updated.
    fragment.adapter?.currentList?.mapIndexed { index, it ->
        if (it is NewsModel.CommonNewsItem && event.replyInfo.newId == it.news.newsId) {
            it.news.commentCountAdd(1)
            fragment.adapter?.notifyItemChanged(
                index,
                "add_comment"
            )
        } else if (it is NewsModel.HotCommentNewsItem && event.replyInfo.newId == it.news.newsId) {
            it.news.commentCountAdd(1)
            fragment.adapter?.notifyItemChanged(
                index,
                "add_comment"
            )
        } else if (it is NewsModel.ElectionDiscussItem && event.replyInfo.newId == it.news.newsId) {
            it.news.commentCountAdd(1)
            fragment.adapter?.notifyItemChanged(
                index,
                "add_comment"
            )
        } else if (it is NewsModel.NorPostItem && event.replyInfo.newId == it.news.newsId) {
            it.news.commentCountAdd(1)
            fragment.adapter?.notifyItemChanged(
                index,
                "add_comment"
            )
        }
    }
}
