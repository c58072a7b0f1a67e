/*
 * Handles a click in one of two ways chosen by flag. With flag 0, the first constructor value is
 * used as a ClickableNewsViewHolder and the second as a ForyouLocationItem, reported as
 * CLICK_LOCATION_YES. With any other flag, the first value is a News and the second an
 * ImageNewsViewHolder.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import app.feed.adapter.ImageNewsViewHolder
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel

class NewsClickListener2(
    private val news: Any,
    private val wichHolder: Any,
    private val flag: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (flag) {
            0 -> {
                val holder = news as ClickableNewsViewHolder
                holder.onClickLister.invoke(
                    v,
                    wichHolder as NewsModel.ForyouLocationItem,
                    ClickType.CLICK_LOCATION_YES
                )
            }

            else -> {
                // Marks the item read and rebinds it before reporting CLICK_NEW, so the row
                // redraws in its read state at once; values of the wrong type for the flag fail at
                // these casts with ClassCastException.
                val news = news as News
                val holder = wichHolder as ImageNewsViewHolder
                news.isRead = 1
                holder.bind(news)
                holder.onClickLister.invoke(
                    v,
                    news,
                    ClickType.CLICK_NEW
                )
            }
        }
    }
}
