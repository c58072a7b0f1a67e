/*
 * Runnable that picks a fragment action by caseId: 2 runs exposure checking on a ForYouFragment,
 * and any other id resets a TopicNewsFragment's view model and reloads its topic list.
 */
package app.room

import app.topic.TopicNewsFragment
import news.ui.ForYouFragment

class ActionRunnable(
    private val target: Any?,
    private val caseId: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // SDK branches that call library internals are left out.
        when (caseId) {
            2 -> (target as ForYouFragment).checkExposure()
            else -> {
                val fragment = target as TopicNewsFragment
                val viewModel = fragment.viewModel
                viewModel.hasMoreTopic = true
                viewModel.selectedCityId = ""
                viewModel.loadTopicNewsList()
                fragment.uiHandler.removeMessages(1)
                // Clearing pending what=1 messages first means repeated runs within 50 ms leave
                // one queued message instead of several.
                fragment.uiHandler.sendEmptyMessageDelayed(1, 50)
            }
        }
    }
}
