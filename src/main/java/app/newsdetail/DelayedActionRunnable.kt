/*
 * Runs one of two deferred actions, chosen by kind, so it can be posted for later: kind 0 reports
 * a related-news show event, and any other kind opens the keyboard on a post screen.
 */
package app.newsdetail

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.post.PostActivity

class DelayedActionRunnable(
    private val payload: Any,
    private val kind: Int,
) : Runnable {

    override fun run() {
        // payload must match kind, because a mismatch makes the cast below throw
        // ClassCastException inside run.
        when (kind) {
            0 -> {
                val news = payload as News
                RecommendModuleActionEvent.onEvent("Detail", "relate_news", "show", news)
            }
            else -> {
                val activity = payload as PostActivity
                activity.showKeyboard(activity.binding.etContent)
            }
        }
    }
}
