/*
 * Forwards a source-link tap to the holder's click listener, using the read-source view and the
 * origin-link click type; the Boolean is ignored.
 */
package app.newsdetail

import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

class SourceLinkClickAction(private val holder: NewsContentViewHolder,private val news: News) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        holder.onClickLister.invoke(holder.binding.readSourceView, news, ClickType.DETAIL_CLICK_ORIGIN_LINK_PART)
    }
}
