/*
 * Turns a click on an HTML link in a paragraph into an HtmlLinkClickEvent carrying the holder's
 * link URL and the news id.
 */
package app.newsdetail

import android.view.View
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.model.News
import evranix.EventBusProvider
import evranix.EventBusCore

class HtmlLinkClickAction(private val holder: ParagraphViewHolder,private val news: News) : (View) -> Unit {
    override fun invoke(view: View) {
        val event = HtmlLinkClickEvent(
            holder.linkUrl,
            news.newsId,
            HtmlLinkEnum.HtmlLink
        )
        // The event is posted under its class name as key
        val bus = EventBusProvider.get()
        // When the provider has no bus, the click is dropped with no other effect.
        if (bus != null) {
            val name = HtmlLinkClickEvent::class.java.name
            bus.postEvent(false, name, event)
        }
    }
}
