/*
 * A touch interceptor for RecommendNewsPop that decides whether each touch goes to the popup or to
 * the screen underneath. A touch inside touchArea but outside excludeArea is sent to the popup
 * root and consumed. This happens only when the host is not a MainActivity that is refreshing its
 * window background. All other touches go to a NewsDetailActivity, shifted by the status bar
 * height, or else to contentView. Those touches return false.
 */
package app.popup

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

internal class PopOutsideTouchListener(
    private val outsideTouchInterceptor: RecommendNewsPop,
    private val contentView: View
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        var result = false

        try {
            // A null binding skips all handling, and the method returns false.
            outsideTouchInterceptor.binding?.let {
                val pop = outsideTouchInterceptor

                val rectA = Rect()
                it.touchArea.getHitRect(rectA)
                val isMainActivity = pop.activity.run {
                    if (this is MainActivity) {
                        this.hasWindowBackgroundRefreshing()
                    } else {
                        false
                    }
                }
                val rectB = Rect()
                it.excludeArea.getHitRect(rectB)
                // getHitRect gives each area in its parent's coordinates, and these are compared
                // directly with the event's x and y, truncated to ints.
                if (rectA.contains(
                        event.x.toInt(),
                        event.y.toInt()
                    ) && !isMainActivity && !rectB.contains(
                        event.x.toInt(),
                        event.y.toInt()
                    )
                ) {
                    it.root.dispatchTouchEvent(event)
                    result = true
                } else {
                    when (pop.activity) {
                        is NewsDetailActivity -> {
                            (it.root.context as NewsDetailActivity).run {
                                // On this path the result stays false, although the activity has
                                // been given the event.
                                dispatchTouchEvent(outsideTouchInterceptor.adjustForStatusBar(event))
                            }
                        }
                        else -> {
                            contentView.dispatchTouchEvent(event)
                            result = false
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Touch forwarding failures are ignored.
        }
        return result
    }

}
