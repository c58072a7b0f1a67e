/*
 * Waits 800 ms, then on the main thread shows the ripple Lottie view and plays it endlessly.
 */
package app.splash

import android.view.View
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine of NewGuideLocationActivity.rippleLottiePlay
 */
/**
 * 延迟开启光圈动画
 */
suspend fun RippleLottiePlayCoroutine(activity: NewGuideLocationActivity) {
    delay(800)
    withContext(Dispatchers.Main) {
        // Checking and setting the flag on the main thread keeps overlapping calls from starting
        // it twice.
        if (activity.isRippleStarted) return@withContext
        activity.isRippleStarted = true
        val binding = activity.requireBinding()
        binding.lottieRipple.repeatCount = -1
        binding.lottieRipple.visibility = View.VISIBLE
        binding.lottieRipple.playAnimation()
    }
}
