/*
 * Picks count news items for the widget that have not been shown yet and records them as shown.
 * Ids come from the widget cache's top list minus its shown set, are looked up in the database,
 * filtered by BlockHelper and de-duplicated. Failed attempts reload the top list, and the third
 * attempt first forgets the shown ids.
 */
package deskwidget

import com.telrenia.android.localnews.model.News
import app.support.BlockHelper

suspend fun NewsDeskWidgetHelper.Companion.showNewsListCoroutine(count: Int): List<News> {
    var try_count: Int = 0
    val result: MutableList<News> = mutableListOf<News>()
    var news_success: Boolean = false
    // Up to three attempts; every failed attempt reloads the top list from the network
    while (!news_success && try_count < 3) {
        // result is cleared so a failed attempt leaves nothing behind; with count 0 the first
        // attempt already succeeds with an empty list.
        result.clear()
        try_count += 1
        val remaining = getWidgetCache()
        var unshownIds = synchronized(remaining.lock) {
            remaining.topNewsIds.toMutableSet().apply {
                removeAll(remaining.hasShowNewsIds)
            }
        }
        if (unshownIds.size < count && try_count == 3) {
            // Last attempt: forget which news were already shown
            val cleared = getWidgetCache()
            synchronized(cleared.lock) {
                cleared.hasShowNewsIds.clear()
            }
            val refreshed = getWidgetCache()
            unshownIds = synchronized(refreshed.lock) {
                refreshed.topNewsIds.toMutableSet().apply {
                    removeAll(refreshed.hasShowNewsIds)
                }
            }
        }
        if (unshownIds.size >= count) {
            val repository = newsRepository.value
            val found = repository.database.newsDao().queryNewsByIds(unshownIds.toLongArray())
            val filtered = ArrayList<News>()
            for (news in found) {
                if (!BlockHelper.isNewsBlocked(news)) {
                    filtered.add(news)
                }
            }
            // Duplicates by newsId are dropped, keeping the first row in query order.
            val seen = HashSet<Long>()
            val distinct = ArrayList<News>()
            for (news in filtered) {
                if (seen.add(news.newsId)) {
                    distinct.add(news)
                }
            }
            if (distinct.size >= count) {
                result.addAll(distinct.subList(0, count))
                news_success = true
            }
        }
        // The reload also runs after the third failure, even though the loop then exits with an
        // empty result.
        if (!news_success) {
            loadTopListFromNet()
        }
    }
    // Shown ids are recorded and the cache saved even when result is empty; errors are only
    // printed.
    val cache = getWidgetCache()
    val showIds = ArrayList<Long>(result.size)
    result.mapTo(showIds) { it.newsId }
    try {
        synchronized(cache.lock) {
            cache.hasShowNewsIds.addAll(showIds)
            // Keep at most 100 ids, dropping the oldest first
            if (cache.hasShowNewsIds.size > 100) {
                val iterator = cache.hasShowNewsIds.iterator()
                while (iterator.hasNext() && cache.hasShowNewsIds.size > 100) {
                    iterator.next()
                    iterator.remove()
                }
            }
        }
        cache.save()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
    return result
}
