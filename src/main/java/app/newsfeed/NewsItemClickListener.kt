/*
 * Routes a tap on a news item to the owning holder's click callback with ClickType.CLICK_NEW. The
 * type code fixed at construction picks which holder class target is cast to.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import app.feed.adapter.TopNewsViewHolder

/**
 * A type of 0 means target is a NewsCardViewHolder, and any other value means a
 * TopNewsViewHolder. A mismatch throws ClassCastException.
 */
class NewsItemClickListener(
    private val type: Int,
    private val target: RecyclerView.ViewHolder,
    private val news: News
) : View.OnClickListener {
    /**
     * These secondary constructors tie the type code to the holder class, so objects built through
     * them always pass the casts in onClick.
     */
    constructor(target: NewsCardViewHolder, news: News) : this(0, target, news)
    constructor(news: News, target: TopNewsViewHolder) : this(1, target, news)

    override fun onClick(view: View) {
        val eType = ClickType.CLICK_NEW
        when(type){
            0 -> {
                target as NewsCardViewHolder
                target.onClickListener.invoke(view, news, eType)
            }
            else -> {
                target as TopNewsViewHolder
                // The news is marked read and rebound through bindReadState before the callback
                // runs; the card path leaves isRead unchanged.
                news.isRead = 1
                target.bindReadState(news)
                target.onClickLister.invoke(view, news, eType)
            }
        }
    }
}
