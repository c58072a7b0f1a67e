/*
 * Runs one of two actions by selector. Selector 2 scrolls a PostActivity's scroll view so its
 * header sits at the top, and any other value clears a PopupQueue's current entry.
 */
package app.dispatch

import app.databinding.PostActivityBinding
import app.support.PopupQueue
import com.telrenia.android.localnews.ui.post.PostActivity

/**
 * Runnable whose action is chosen by [selector].
 */
class ViewUpdateRunnable(@JvmField val target: Any, @JvmField val selector: Int) : Runnable {

    override fun run() {
        // SDK branches that call library internals are left out.
        when (selector) {
            2 -> {
                val activity = target as PostActivity
                val binding: PostActivityBinding = activity.binding
                val header = binding.header
                val scrollTarget = binding.scrollView
                val targetTop = header.getTop()
                val currentScrollY = scrollTarget.getScrollY()
                // smoothScrollBy takes deltas, so both offsets are measured from the current
                // position. With the header's top at 480 and scrollY at 120, it scrolls down 360,
                // and the x delta brings scrollX back to 0.
                scrollTarget.smoothScrollBy(
                    0 - scrollTarget.getScrollX(),
                    targetTop - currentScrollY
                )
            }
            else -> {
                val queue = target as PopupQueue
                // Only the reference is dropped. Nothing here dismisses a popup that is already
                // shown.
                queue.current = null
            }
        }
    }
}
