/*
 * Finishes the like animation started by CommentItemView. When playback ends, it re-enables the
 * like action disabled at start and hides the animation view; the other callbacks do nothing.
 */
package app.image.transform

import android.animation.Animator
import android.view.View

class LikeAnimationListener(private val commentView: CommentItemView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        commentView.binding?.run {
            actionLike.isEnabled = true
            commentView.likeAnimation?.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
