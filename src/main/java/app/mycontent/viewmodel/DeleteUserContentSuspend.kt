/*
 * Drops a deleted item from the fragment's list, but only when showType is 1. The main thread
 * finds the first News whose newsId and objType both match the event; -1 means no match and leaves
 * the list untouched.
 */
package app.mycontent.viewmodel

import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserReactionAndPostFragment.deleteUserContentSuspend(event: DelUserContentEvent) {
    if (this.showType == 1) {
        val index = withContext(Dispatchers.Main.immediate) {
            var index = -1
            adapter.news.forEachIndexed { i, any ->
                if (any is News && any.newsId == event.newsId && any.objType == event.objType) {
                    index = i
                    // Stops at the first match, so later duplicates stay in the list.
                    return@withContext index
                }
            }
            return@withContext index
        }
        if (index != -1) {
            adapter.news.removeAt(index)
            adapter.notifyDataSetChanged()
            refreshEmptyState()
        }
    }
}
