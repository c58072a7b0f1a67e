/*
 * Dispatches a click by an integer type over two untyped arguments whose meaning depends on that
 * type. Type 0 and the fallback mark a News as read and report it to a callback. Type 1 hands a
 * News to a fragment's listener, and type 2 opens a media's home page in the in-app browser.
 */
package app.newsfeed

import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import news.ui.ForyouTopNewsFragment

// One listener for several click actions; type selects the action to run.
class NewsClickListener5(
    private val first: Any,
    private val second: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * Puts the news first and the fragment second with type 1, matching the casts in that branch.
     */
    constructor(fragment: ForyouTopNewsFragment, news: News) : this(news, fragment, 1)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Nothing is type-checked before this point, so arguments given in the wrong order for
        // their type throw ClassCastException only when the view is clicked.
        when (type) {
            0 -> {
                val news = first as News
                val holder = second as NewsCompactStyleViewHolder
                news.isRead = 1
                holder.bindContent(news)
                holder.onClickLister(view, news, ClickType.CLICK_NEW)
            }
            1 -> {
                val fragment = second as ForyouTopNewsFragment
                val news = first as News
                fragment.clickListener?.invoke(
                    view,
                    news,
                    ClickType.CLICK_FORYOU_TOP
                )
            }
            2 -> {
                val context: Context = first as MediaHomeActivity
                val media = second as NewsMedia
                val homeUrl = media.homeUrl
                val intent = Intent(context, NewsLinkActivity::class.java)
                intent.putExtra("INTENT_KEY_BROWSER_MODE", 5)
                intent.putExtra("INTENT_KEY_BROWSER_URL", "https://" + homeUrl)
                context.startActivity(intent)
            }
            else -> {
                val news = first as News
                val onClickLister = second as (View, Any, ClickType) -> Unit
                news.isRead = 1
                onClickLister(view, news, ClickType.CLICK_NEW_LOCAL_TOP)
            }
        }
    }
}
