package app.notice2

import app.adapter.FeedItem

/**
 * Extension function to get the index of a push news in the news list.
 *
 * @param newsId The id of the news to look for.
 * @return The index of the first matching item, or -1 if there is none.
 */
fun PushNewsFragment.newsIndex(newsId: Long): Int {
    // A null adapter or items list yields -1.
    adapter?.items?.forEachIndexed { _, item ->
        if ((item is FeedItem.PushNews && item.news.newsId == newsId)) {
            // This returns from newsIndex itself at the first match, ending the loop.
            return adapter?.items?.indexOf(item) ?: -1
        }
    }
    return -1
}
