package app.notice2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine extension function for PushNewsFragment to scroll to the given news.
 *
 * When the list is still empty the push news are loaded on the main thread first.
 */
suspend fun PushNewsFragment.scrollToNews(newsId: Long) {
    // A null adapter counts as empty too; the id is handed to the load because there is nothing to
    // scroll to yet.
    if (adapter?.items.isNullOrEmpty()) {
        withContext(Dispatchers.Main) {
            loadPushNews(newsId)
        }
    } else {
        restoreScrollPosition(newsId)
    }
}
