/*
 * Each time an observed animation ends, this starts the held ObjectAnimator again, so listening on
 * that same animator makes it repeat.
 */
package app.newsdetail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

class AnimatorRestartListener(private val animator: ObjectAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animator.start()
    }
}
