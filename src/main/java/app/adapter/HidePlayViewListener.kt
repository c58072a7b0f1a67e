/*
 * Sets the lottiePlay view in the given WebViewHolder's binding to GONE when an animation ends,
 * and the other three callbacks do nothing.
 */
package app.adapter

import android.animation.Animator
import android.view.View

class HidePlayViewListener(private val binding: VideoPagerAdapter.WebViewHolder) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        binding.binding.lottiePlay.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
