/*
 * When the animation ends, re-enables the hot comment's expand view and hides its lottie view.
 * Start, repeat and cancel do nothing.
 */
package app.image.transform

import android.animation.Animator
import android.view.View
import com.telrenia.android.localnews.widget.NewsHotCommentView

internal class HotCommentAnimatorListener(private val view: NewsHotCommentView) :
        Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Both steps are null-safe, so a missing binding or lottie view is simply skipped.
        view.binding?.expandView?.isEnabled = true
        view.lottieView?.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

}
