/*
 * Applies a LikeShareEvent to the matching items in LocalNewsFragment's adapter list. update walks
 * currentList and handles four item kinds. For each item whose news id equals the event's, it
 * copies fields from the event into that item's news, calls NewsStateSynchronizer.sync, and asks
 * the adapter to rebind that position. Other item kinds are skipped, and nothing happens while the
 * adapter is null.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.NewsModel
import sync.NewsStateSynchronizer
import ui.LocalNewsFragment

class LikeShareUpdateContinuation(
    private val localFragment: LocalNewsFragment,
    private val event: LikeShareEvent,
) {

    fun update() {
        // Items are changed in place, so the list keeps its size and order. Every matching
        // position is updated, so a news shown twice refreshes at both places.
        localFragment.adapter?.currentList?.forEachIndexed { index, model ->
            when (model) {
                is NewsModel.CommonNewsItem -> {
                    if (event.news.newsId == model.news.newsId) {
                        model.news.likeCount = event.news.likeCount
                        model.news.shareCount = event.news.shareCount
                        model.news.isLiked = event.news.isLiked
                        NewsStateSynchronizer.sync(event, model.news)
                        // The "like_share" payload reaches onBindViewHolder in its payloads list,
                        // so the adapter can redraw only these fields.
                        localFragment.adapter?.notifyItemChanged(index, "like_share")
                    }
                }

                is NewsModel.ElectionDiscussItem -> {
                    if (event.news.newsId == model.news.newsId) {
                        // Election items take the content JSON and the parsed content instead of
                        // the counts.
                        model.news.electionContentJson = event.news.electionContentJson
                        model.news.electionContent = event.news.electionContent
                        model.news.isLiked = event.news.isLiked
                        NewsStateSynchronizer.sync(event, model.news)
                        localFragment.adapter?.notifyItemChanged(index, "like_share")
                    }
                }
                is NewsModel.NorPostItem -> {
                    if (event.news.newsId == model.news.newsId) {
                        // Post items likewise take the user content JSON and the parsed content.
                        model.news.userContentJson = event.news.userContentJson
                        model.news.userContent = event.news.userContent
                        model.news.isLiked = event.news.isLiked
                        NewsStateSynchronizer.sync(event, model.news)
                        localFragment.adapter?.notifyItemChanged(index, "like_share")
                    }
                }
                is NewsModel.HotCommentNewsItem -> {
                    if (event.news.newsId == model.news.newsId) {
                        // Hot-comment items copy the same three fields as common items.
                        model.news.likeCount = event.news.likeCount
                        model.news.shareCount = event.news.shareCount
                        model.news.isLiked = event.news.isLiked
                        NewsStateSynchronizer.sync(event, model.news)
                        localFragment.adapter?.notifyItemChanged(index, "like_share")
                    }
                }
                else -> {}
            }
        }
    }
}
