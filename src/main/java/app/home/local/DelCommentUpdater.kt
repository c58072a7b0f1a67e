package app.home.local

import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.model.NewsModel

class DelCommentUpdater(
    private val fragment: FollowNewsFragment,
    private val event: DelCommentEvent
) {

    /**
     * Only common news rows are decremented. Each row with the event's news id loses one per
     * event.
     */
    fun invoke() {
        fragment.adapter?.let { adapter ->
            adapter.currentList?.forEachIndexed { index, item ->
                when {
                    item is NewsModel.CommonNewsItem -> {
                        if (event.newsId == item.news.newsId) {
                            item.news.commentCountAdd(-1)
                            fragment.adapter?.notifyItemChanged(index, "del_comment")
                        }
                    }

                }
            }
        }
    }

}
