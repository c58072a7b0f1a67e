/*
 * Hides the holder's lottiePlay view once an animation it listens to ends. The start, cancel and
 * repeat callbacks do nothing.
 */
package app.adapter

import android.animation.Animator
import android.view.View

class LottieAnimatorListener(private val holder: VideoPagerAdapter.ExoViewHolder) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        holder.binding.lottiePlay.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
