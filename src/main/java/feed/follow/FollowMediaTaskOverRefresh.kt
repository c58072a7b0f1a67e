/*
 * Requests a feed refresh when the task-over event reports a nonzero size.
 */
package feed.follow

import com.telrenia.android.localnews.core.eventbus.MediaTaskOverEvent

suspend fun FollowFragment.refreshAfterTaskOver(e: MediaTaskOverEvent) {
    when {
        e.size != 0 -> {
            requestRefresh()
        }
    }
}
