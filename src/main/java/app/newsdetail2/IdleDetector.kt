package app.newsdetail2

import android.view.View
import app.support.dpToPx
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Waits until the page stops scrolling, then reveals the more-news button.
 */
class IdleDetector(
    private val activity: NewsLinkActivity,
    private val checkTime: Ref.LongRef,
    private val scrollY: Ref.IntRef,
) {
    suspend fun detectIdle() {
        // Marks a check as in progress while this runs.
        activity.isLoadingMore = true
        // Busy loop that samples scrollY at most once every 500 ms. Scrolling counts as ended when
        // a sample equals scrollOffset.
        while (activity.isScrolling) {
            val st = System.currentTimeMillis()
            if (st - checkTime.element > 500) {
                scrollY.element = activity.webView?.scrollY ?: 0
                checkTime.element = System.currentTimeMillis()
                if (scrollY.element == activity.scrollOffset) {
                    activity.isScrolling = false
                }
            }
        }
        val st = System.currentTimeMillis()
        // After 300 ms a second sample must still equal scrollOffset before the button appears.
        delay(300)
        val st2 = System.currentTimeMillis()
        scrollY.element = activity.webView?.scrollY ?: 0

        if (scrollY.element == activity.scrollOffset) {
            withContext(Dispatchers.Main) {
                activity.binding.actionMoreNews.apply {
                    // Shows the button only if it is still GONE, and rechecks the position on the
                    // main thread.
                    activity.isLoadingMore = false
                    if (visibility != View.GONE) return@withContext
                    if (this@IdleDetector.scrollY.element != activity.scrollOffset) return@withContext
                    visibility = View.VISIBLE
                    alpha = 0f
                    scaleX = 0.7f
                    scaleY = 0.7f
                    activity.binding.actionMoreNews.animate().setDuration(300)
                        .translationY((-16).dpToPx())
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .start()

                    activity.isLoadingMore = false
                }
            }
        } else {
            activity.isLoadingMore = false
        }
    }
}
