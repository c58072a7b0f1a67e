/*
 * Turns each animation frame into a rotation of the activity's recovery icon and redraws it; the
 * value is taken modulo 360, so 450 gives 90.
 */
package app.base

import android.animation.ValueAnimator
import com.telrenia.android.localnews.ui.MainActivity

class RotateAnimationListener(
        val activity: MainActivity
    ) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animator: ValueAnimator) {
            val rotateValue = animator.animatedValue as Float
            activity.recoveryIcon?.run {
                rotateDegrees = rotateValue % 360
                invalidateSelf()
            }
        }
    }
