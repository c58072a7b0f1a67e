/*
 * Runs after a local news list update. It scrolls to the top and clears the tracked scroll
 * distance when asked, scrolls to the given post index when flagged, and after 500 ms reports
 * visible items.
 */
package news.ui

import app.databinding.LocalNewsBinding
import kotlin.jvm.internal.Ref
import app.support.scrollToPositionDelayed
import ui.LocalNewsFragment

/**
 * 滚动处理
 */
class ScrollRunnable(
    private val needScrollTop: Ref.BooleanRef,
    private val host: LocalNewsFragment,
    private val isAddLayNews: Ref.BooleanRef,
    private val postIndex: Ref.IntRef
) : Runnable {

    override fun run() {
        // The Ref holders are read when this runs, so values the caller sets after construction
        // take effect.
        if (needScrollTop.element) {
            (host.binding as LocalNewsBinding?)?.list?.scrollToPosition(0)
            host.exposureTracker?.totalDy = 0
        }
        if (isAddLayNews.element) {
            (host.binding as LocalNewsBinding?)?.list?.scrollToPositionDelayed(postIndex.element)
        }
        (host.binding as LocalNewsBinding?)?.list?.postDelayed(Runnable {
            val lf = host
            // Skips reporting if the fragment stopped being resumed during the delay.
            if (lf.isResumed) {
                lf.reportVisibleItems()
            }
        }, 500L)
    }
}
