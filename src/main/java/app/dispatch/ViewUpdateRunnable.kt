package app.dispatch

import android.view.View
import android.view.ViewGroup
import app.databinding.PostActivityBinding
import app.support.PopupQueue
import com.appsflyer.internal.AFd1fSDK
import com.telrenia.android.localnews.ui.post.PostActivity

/**
 * Runnable whose action is chosen by [selector].
 */
class ViewUpdateRunnable(@JvmField val target: Any, @JvmField val selector: Int) : Runnable {

    override fun run() {
        when (selector) {
            0 -> {
                val helper = target as CommentActionHelper
                helper.compactOnlyView?.setVisibility(if (helper.compactMode) View.VISIBLE else View.INVISIBLE)

                if (helper.timeBar != null) {
                    val defaultBottomMargin = helper.controlView.getResources()
                        .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom)
                    // Without margin params the margin step is skipped, but the bar styling below
                    // still runs.
                    val params = helper.timeBar.getLayoutParams() as ViewGroup.MarginLayoutParams?
                    if (params != null) {
                        // Compact mode removes the bottom margin; otherwise the dimension resource
                        // value is restored.
                        params.bottomMargin = if (helper.compactMode) 0 else defaultBottomMargin
                        helper.timeBar.setLayoutParams(params)
                    }
                    val bar = helper.timeBar
                    if (bar is androidx.media3.ui.b_2) {
                        if (helper.compactMode) {
                            bar.d(true)
                        } else if (helper.uxState != 3) {
                            // Ux state 1 collapses the bar; state 3 leaves it as it is.
                            if (helper.uxState == 1) {
                                bar.d(false)
                            } else {
                                // A running z0 animator is cancelled before A0 is fixed at 1.0f.
                                if (bar.z0.isStarted) {
                                    bar.z0.cancel()
                                }
                                bar.B0 = false
                                bar.A0 = 1.0f
                                bar.invalidate(bar.n)
                            }
                        }
                    }
                }
                for (view in helper.shownButtons) {
                    // A button is hidden only when compact mode is on and hiddenInCompactMode
                    // agrees; INVISIBLE keeps its layout space.
                    view.setVisibility(if (helper.compactMode && helper.hiddenInCompactMode(view)) View.INVISIBLE else View.VISIBLE)
                }
            }
            1 -> AFd1fSDK.c(target as AFd1fSDK)
            2 -> {
                val activity = target as PostActivity
                val binding: PostActivityBinding = activity.binding
                val header = binding.header
                val scrollTarget = binding.scrollView
                val targetTop = header.getTop()
                val currentScrollY = scrollTarget.getScrollY()
                // Both arguments are deltas: x returns to zero and y reaches the header top. For
                // example, header top 400 and scrollY 150 give a y delta of 250.
                scrollTarget.smoothScrollBy(
                    0 - scrollTarget.getScrollX(),
                    targetTop - currentScrollY
                )
            }
            else -> {
                val queue = target as PopupQueue
                queue.current = null
            }
        }
    }
}
