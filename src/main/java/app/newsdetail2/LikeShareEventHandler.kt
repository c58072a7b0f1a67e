/*
 * Copies share, like and read counts from a like/share event into the detail activity's news and
 * redraws the like/share bar.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

    internal class LikeShareEventHandler(private val `$activity`: NewsDetailActivity) : Function1<LikeShareEvent, Unit> {
        override fun invoke(likeShareEvent: LikeShareEvent) {
            // Events flagged isFromViewSelf are skipped entirely.
            if (!likeShareEvent.isFromViewSelf) {
                val news = `$activity`.news
                // Only news whose id matches the event's news is updated.
                if (news != null && likeShareEvent.news.newsId == news.newsId) {
                    with(news){
                        this.showShareCount = likeShareEvent.news.shareCount
                        this.showLikeCount = likeShareEvent.news.likeCount
                        this.readCount = likeShareEvent.news.readCount
                    }
                    // The bar is bound to the event's news object, not to the activity's copy.
                    `$activity`.binding.likeShareView.bindNews(likeShareEvent.news)
                }
            }
        }
    }
