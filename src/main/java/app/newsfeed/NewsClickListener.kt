/*
 * Handles a tap on a news row: it marks the item read, lets the holder update its read state, then
 * passes the click on as CLICK_NEW.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

class NewsClickListener(private val news: News, private val holder: NewsViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val news: News = news
        // The item is flagged before the callback runs, so the listener already sees it as read.
        news.isRead = 1
        holder.updateReadState(news)
        holder.onClickLister(view, news, ClickType.CLICK_NEW)

    }

}
