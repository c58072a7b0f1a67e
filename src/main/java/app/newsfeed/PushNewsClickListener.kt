/*
 * On click, marks the news read, clears the small view's background, rebinds the holder with the
 * news, and then reports the click as a news click.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

class PushNewsClickListener(val news: News, val owner: NewsSmallViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        news.isRead = 1
        owner.binding.viewSmall.setBackgroundColor(0)
        owner.bind(news)
        owner.onClickLister.invoke(view, news, ClickType.CLICK_NEW)
    }
}
