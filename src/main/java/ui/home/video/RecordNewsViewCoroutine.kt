/*
 * Suspend call that inserts a view record for the news id, then sets its view time to the current
 * epoch milliseconds.
 */
package ui.home.video

import com.telrenia.android.localnews.model.News

class RecordNewsViewCoroutine(
    private val fragment: BaseVideoFragment,
    private val news: News,
) {
    suspend operator fun invoke() {
        with(fragment.viewRecordRepository) {
            insertViewRecord(news.newsId)
            updateViewTime(news.newsId, System.currentTimeMillis())
        }
    }
}
