package app.splash

import android.animation.ValueAnimator
import android.view.View

/**
 * Applies the animated value to the view's horizontal scale.
 */
class ScaleUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
    }
}
