/*
 * Marks the bound news read, refreshes the holder through updateStatusViews, then forwards the
 * click with CLICK_NEW.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

/**
 * 小图新闻 点击监听
 */
class SmallNewsClickListener(
    val mNews: News,
    val mHolder: NewsSmallStyleViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        mNews.isRead = 1
        mHolder.updateStatusViews(mNews)
        mHolder.onClickListener.invoke(v, mNews, ClickType.CLICK_NEW)
    }

}
