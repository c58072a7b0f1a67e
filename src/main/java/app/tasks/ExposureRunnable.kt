package app.tasks

import app.adapter.ExposureTracker
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import kotlin.jvm.internal.Ref

/**
 * Posted by ExposureTracker for each fully visible news: kind 1 reports it as shown in its module
 * of the tracker's page.
 */
class ExposureRunnable(
    private val tracker: ExposureTracker,
    private val module: Ref.ObjectRef<String>,
    private val news: News,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> RecommendModuleActionEvent.onEvent(
                if (tracker.fromTag == "foryouNews") "foryou" else "local",
                module.element, "show", news
            )
        }
    }
}
