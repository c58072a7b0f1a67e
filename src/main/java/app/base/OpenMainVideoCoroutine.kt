/*
 * Posts a runnable to the nav host container that selects the video tab for the event's news id.
 */
package app.base

import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.ui.MainActivity

internal suspend fun openMainVideo(activity: MainActivity, event: OpenMainVideoEvent) {
    val newsId = event.newsId
    activity.binding.navHostContainer.post(SelectVideoTabLiteRunnable(activity, newsId))
}
