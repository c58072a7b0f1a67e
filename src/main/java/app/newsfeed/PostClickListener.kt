/*
 * Marks a post as read on tap, refreshes the holder's read styling, and forwards the news to the
 * holder's callback with CLICK_NEW.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import app.support.Analytics
import com.telrenia.android.localnews.model.News

class PostClickListener(val post: Boolean, val news: News, val holder: PostViewHolder, val position: Int)
    : View.OnClickListener {
    override fun onClick(view: View) {
        // The post-success event is logged only when the listener was built with post set to true.
        if (post) {
            Analytics.logEvent("Sum_PostSuccess_Click")
        }
        news.isRead = 1
        holder.updateReadState(news)
        holder.clickListener.invoke(
            view,
            news,
            ClickType.CLICK_NEW
        )
    }
}
