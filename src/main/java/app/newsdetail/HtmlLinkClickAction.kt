package app.newsdetail

import android.view.View
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.model.News

class HtmlLinkClickAction(private val holder: ParagraphViewHolder,private val news: News) : (View) -> Unit {
    override fun invoke(view: View) {
        // linkUrl is read at click time, not when the action is created.
        val event = HtmlLinkClickEvent(
            holder.linkUrl,
            news.newsId,
            HtmlLinkEnum.HtmlLink
        )
        // The event is posted under its class name as key
        val bus = p7.a_2.n.a() as p7.b_2?
        if (bus != null) {
            // If the bus is null, the click is dropped without posting.
            val name = HtmlLinkClickEvent::class.java.name
            bus.h(false, name, event)
        }
    }
}
