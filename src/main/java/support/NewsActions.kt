package support

import android.view.View
import app.analytics.ClickType
import app.support.setOnSafeClickListener
import app.support.shareNews
import com.telrenia.android.localnews.model.News

/**
 * Wires the like, comment and share actions of one news item. Like and comment go to onClick with
 * the news and their click type; share opens the share sheet for the news.
 */
fun bindNewsActions(
    likeView: View,
    commentView: View,
    shareView: View,
    news: News,
    onClick: (View, Any, ClickType) -> Unit
) {
    likeView.setOnSafeClickListener { onClick(it, news, ClickType.DETAIL_VIEW_CHANGE_LIKE) }
    commentView.setOnSafeClickListener { onClick(it, news, ClickType.CLICK_COMMENT) }
    shareView.setOnSafeClickListener { shareNews(it.context, news) }
}
