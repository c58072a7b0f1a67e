/*
 * Implements every Animator.AnimatorListener callback with an empty body, so an animation can
 * carry a listener that reacts to nothing.
 */
package app.adapter

import android.animation.Animator

class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
