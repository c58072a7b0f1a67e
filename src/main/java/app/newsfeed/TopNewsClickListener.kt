/*
 * Dispatches like NewsItemClickListener but for text items. Type 0 sends the tap to a
 * NewsCardViewHolder and any other type to a TextNewsViewHolder, each with ClickType.CLICK_NEW.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import app.feed.adapter.TextNewsViewHolder

class TopNewsClickListener(
    private val type: Int,
    private val target: RecyclerView.ViewHolder,
    private val news: News
) : View.OnClickListener {
    /**
     * The primary constructor accepts any type and holder pair, and a mismatched pair throws
     * ClassCastException at the cast in onClick.
     */
    constructor(target: NewsCardViewHolder, news: News) : this(0, target, news)
    constructor(news: News, target: TextNewsViewHolder) : this(1, target, news)

    override fun onClick(view: View) {
        val eType = ClickType.CLICK_NEW
        when(type){
            0 -> {
                target as NewsCardViewHolder
                val onClickListener = target.onClickListener
                onClickListener.invoke(view, news, eType)
            }
            else -> {
                target as TextNewsViewHolder
                // The text path sets isRead to 1 and rebinds the whole item with the updated news
                // before the callback fires.
                news.isRead = 1
                target.bind(news)
                val onClickListener = target.onClickLister
                onClickListener.invoke(view, news, eType)
            }
        }
    }
}
