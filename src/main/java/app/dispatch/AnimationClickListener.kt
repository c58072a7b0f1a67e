/*
 * Routes a click to one of two actions by the selector fixed at construction, casting the untyped
 * target to the type that branch expects, so a mismatched target throws. Selector 1 opens
 * HotNewsActivity from a TopNewsFragment's host activity with the fragment's from value. Any other
 * selector treats the target as a PushActivity and plays a 300 ms fade-and-slide-up exit on its
 * popup view.
 */
package app.dispatch

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import app.push.AnimationEndListener
import app.push.PushActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import news.top.TopNewsFragment

/**
 * Click listener whose action is chosen by [selector].
 */
class AnimationClickListener(@JvmField val target: Any, @JvmField val selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            // SDK branches that call library internals are left out.
            1 -> {
                val fragment = target as TopNewsFragment
                HotNewsActivity.launch(fragment.requireActivity(), fragment.from)
            }
            else -> {
                val activity = target as PushActivity
                // A finishing or destroyed activity gets no animation, and a null popupView also
                // makes the click do nothing.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val animationListener = AnimationEndListener(activity)
                    activity.popupView?.let {
                        // Hiding the view first leaves it invisible once the animation ends.
                        it.setVisibility(View.INVISIBLE)
                        // Slides the view up by its own height while fading it out.
                        val translateAnimation = TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, -1f
                        )
                        // The set's 300 ms duration applies to both children. A view 200 px tall
                        // ends 200 px higher at alpha 0, and fillAfter keeps that end state.
                        val set = AnimationSet(true)
                        set.setFillAfter(true)
                        set.setDuration(300)
                        set.addAnimation(AlphaAnimation(1.0f, 0.0f))
                        set.addAnimation(translateAnimation)
                        set.setAnimationListener(animationListener)
                        it.setAnimation(set)
                        it.startAnimation(set)
                    }
                }
            }
        }
    }
}
