/*
 * After a comment is deleted, lowers the comment count by one on each matching common or
 * hot-comment news item in the fragment's adapter list, and redraws only those rows with a
 * partial-update payload.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel

/**
 * 删除评论后数据更新
 */
class DelCommentUpdate(private val fragment: ForYouFragment, private val event: DelCommentEvent) {

    fun update() {
        // mapIndexed is used only for the index, and a null adapter skips the update.
        fragment.adapter?.currentList?.mapIndexed { index, model ->
            if (model is NewsModel.CommonNewsItem && event.newsId == model.news.newsId) {
                model.news.commentCountAdd(-1)
                fragment.adapter?.notifyItemChanged(index, "del_comment")
            }
            if (model is NewsModel.HotCommentNewsItem && event.newsId == model.news.newsId) {
                model.news.commentCountAdd(-1)
                fragment.adapter?.notifyItemChanged(index, "del_comment")
            }
        }
    }

}
