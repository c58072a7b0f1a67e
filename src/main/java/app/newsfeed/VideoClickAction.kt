/*
 * Handles a video tap on an image-news item. It logs an analytics event chosen by the holder's
 * from tag, then posts FinishAcEvent and OpenMainVideoEvent carrying the news id on the shared
 * event bus, in that order.
 */
package app.newsfeed

import android.view.View
import app.support.Analytics
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.model.News

class VideoClickAction(
    private val holder: ImageNewsViewHolder,
    private val news: News
): (View) -> Unit{
    override fun invoke(view: View) {
        // A from value other than the three listed logs nothing, but both events are still posted.
        when(holder.from){
            "ForYou" -> {
                startYouTubePlayStatic("Foryou_Video_Click")
            }
            "NewsDetail" -> {
                startYouTubePlayStatic("NewsDetail_Video_Click")
            }
            "Local" -> {
                startYouTubePlayStatic("Local_Video_Click")
            }
        }
        val finishEvent = FinishAcEvent()
        val eventBusHolder = EventBusHolder.instance
        // A null bus skips that event silently; the bus is fetched again for the second event.
        val finishBus = eventBusHolder.get() as EventBusCore?
        finishBus?.postEvent(false, FinishAcEvent::class.java.name, finishEvent)
        val openEvent = OpenMainVideoEvent(news.newsId)
        val openBus = eventBusHolder.get() as EventBusCore?
        openBus?.postEvent(false, OpenMainVideoEvent::class.java.name, openEvent)
    }

    private fun startYouTubePlayStatic(event: String) {
        Analytics.logEvent(event)
    }
}
