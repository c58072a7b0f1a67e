/*
 * Updates a news detail fragment when a LikeShareEvent arrives, acting as a function-typed
 * callback. If the event did not come from the fragment's own view, the fragment's main news takes
 * the event's share, like and read counts and is passed to updateLikeShareNews. Then adapter rows
 * of the three recommendation and comics paragraph types whose news id matches get the counts and
 * liked flag copied in and are redrawn with a "commentUpdate" payload.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

// LikeShareEvent 的事件回调
class DetailFragmentLikeShareEventHandler(val fragment: NewsDetailFragment<*>): (LikeShareEvent) -> Unit {

    override fun invoke(event: LikeShareEvent) {
        // Events flagged isFromViewSelf skip only the main-news update; matching list rows below
        // are still refreshed.
        if (!event.isFromViewSelf) {
            // The main news takes the counts only; isLiked is not copied here.
            fragment.news?.apply {
                showShareCount = event.news.shareCount
                showLikeCount = event.news.likeCount
                readCount = event.news.readCount
                fragment.updateLikeShareNews(event.news)
            }
        }

        // Does nothing when the adapter or its list is null. Every matching row is updated, so two
        // rows with the same news id both change.
        fragment.adapter?.currentList?.forEachIndexed { index, item ->
            if (item is ParagraphModel.RecommendCommonNews) {
                // 刷新推荐 common 类型的新闻
                if (event.news.newsId == item.news.newsId) {
                    item.news.shareCount = event.news.shareCount
                    item.news.isLiked = event.news.isLiked
                    item.news.likeCount = event.news.likeCount
                    item.news.readCount = event.news.readCount
                    // Passing a payload lets the adapter receive a partial rebind for this
                    // position instead of a full one.
                    fragment.adapter?.notifyItemChanged(index, "commentUpdate")
                }
            } else if (item is ParagraphModel.RecommendHotCommentNews) {
                // 刷新rec评论模块
                if (event.news.newsId == item.news.newsId) {
                    item.news.shareCount = event.news.shareCount
                    item.news.isLiked = event.news.isLiked
                    item.news.likeCount = event.news.likeCount
                    item.news.readCount = event.news.readCount
                    fragment.adapter?.notifyItemChanged(index, "commentUpdate")
                }
            } else if (item is ParagraphModel.ComicsNewsParagraph) {
                // 刷新comics的评论区
                if (event.news.newsId == item.news.newsId) {
                    item.news.shareCount = event.news.shareCount
                    item.news.isLiked = event.news.isLiked
                    item.news.likeCount = event.news.likeCount
                    item.news.readCount = event.news.readCount
                    fragment.adapter?.notifyItemChanged(index, "commentUpdate")
                }
            }
        }

    }
}
