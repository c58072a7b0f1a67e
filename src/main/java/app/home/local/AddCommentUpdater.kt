package app.home.local

import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.NewsModel

class AddCommentUpdater(
    private val fragment: FollowNewsFragment,
    private val event: AddCommentEvent
) {

    /**
     * Adds one to the comment count of every matching common or user post row. Other row types
     * keep their count.
     */
    fun invoke() {
        fragment.adapter?.let { adapter ->
            adapter.currentList?.forEachIndexed { index, item ->
                when {
                    item is NewsModel.CommonNewsItem -> {
                        if (event.commentInfo.newId == item.news.newsId) {
                            item.news.commentCountAdd(1)
                            // Items are changed in place without a new list, so the row has to be
                            // refreshed by its position.
                            fragment.adapter?.notifyItemChanged(index, "add_comment")
                        }
                    }

                    item is NewsModel.NorPostItem -> {
                        if (event.commentInfo.newId == item.news.newsId) {
                            item.news.commentCountAdd(1)
                            fragment.adapter?.notifyItemChanged(index, "add_comment")
                        }
                    }
                }
            }
        }
    }

}
