package sync

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.News

/**
 * Copies the like/share state of an event's news that list rows do not copy themselves.
 */
object NewsStateSynchronizer {

    fun sync(event: LikeShareEvent, news: News) {
        news.readCount = event.news.readCount
    }
}
