/*
 * Loops a hint animation: each time the animator ends, the set restarts after a two-second pause.
 */
package app.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Listener for animation end; restarts the animator set after two seconds
 */
class HintAnimatorEndListener(private val activity: NewGuideLocationActivity, private val animatorSet: AnimatorSet) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // An open language menu ends the loop.
        if (activity.languageMenuOpened) return
        // The activity's lifecycle scope cancels a pending restart when the activity is destroyed.
        activity.lifecycleScope.launch {
            delay(2000)
            animatorSet.start()
        }
    }
}
