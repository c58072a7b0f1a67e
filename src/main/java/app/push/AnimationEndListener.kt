package app.push

import android.view.animation.Animation

/** Closes the push page once its popup has animated away. */
class AnimationEndListener(private val activity: PushActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        activity.closeNotification()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
