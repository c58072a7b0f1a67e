/*
 * Runs on ForYouFragment after a refresh, reading flags set up before posting through shared Ref
 * holders. It may jump the list to the top and reset the exposure scroll total, then queue a
 * top-news insert. Last, it sets hasMore back to true after a delay.
 */
package news.ui

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

class ScrollToTopRunnable(
    private val needScrollTop: BooleanRef,
    private val owner: ForYouFragment,
    private val isAddLayNews: BooleanRef,
    private val insertIndex: IntRef
) : Runnable {
    override fun run() {
        if (needScrollTop.element) {
            owner.binding?.recyclerView?.scrollToPosition(0)
            owner.exposureTracker?.totalDy = 0
        }
        if (isAddLayNews.element) {
            // The insert is posted, so it runs after the scroll, reading insertIndex at that time.
            owner.binding?.recyclerView?.post { owner.insertTopNews(insertIndex.element) }
        }
        // The 500 ms delay holds hasMore back until the list has settled.
        owner.binding?.recyclerView?.postDelayed({
            owner.selectHotSpotAdapter?.hasMore =
                true
        }, 500)

    }
}
