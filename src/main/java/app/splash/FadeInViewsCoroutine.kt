/*
 * Reveals splash views one after another inside a coroutine. Each view is made visible with a fade
 * from transparent to opaque, then the coroutine suspends for durationMs before the next view, so
 * list order is on-screen order. The three news rows are filled from messageTexts by position and
 * are shown only when a message exists for them. The weather container is passed over while the
 * temperature text is null or empty.
 */
package app.splash

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import com.localnews.android.telrenia.kr.databinding.ActivitySplashBinding
import kotlinx.coroutines.delay

internal suspend fun fadeInViewsCoroutine(
    views: ArrayList<View>,
    splashActivity: BaseSplashActivity,
    initialBinding: ActivitySplashBinding,
    messageTexts: List<String>,
    durationMs: Long
) {
    var binding: ActivitySplashBinding = initialBinding

    views.forEach {
        if (it == binding.clWeather && binding.tvTemp.text.isNullOrEmpty()) {
            if (it == binding.icWeather && binding.clWeather.visibility == View.VISIBLE) {
                it.visibility = View.VISIBLE
                it.scaleX = 0f
                ValueAnimator.ofFloat(0f, 1f).apply {
                    this.duration = durationMs
                    this.addUpdateListener(ScaleUpdateListener(it))
                    this.start()
                }
                delay(durationMs)
            }
            // Works like continue: moves to the next view and skips both the fade and the per-view
            // wait below.
            return@forEach
        }
        // Rows with no matching message are left untouched. With two messages, llNews1 and llNews2
        // get their texts and are shown, while llNews3 keeps its current visibility.
        val visible = when (it) {
            binding.llNews1 -> {
                if (messageTexts.isNotEmpty()) {
                    binding.tvNews1.text = messageTexts[0]
                    true
                } else {
                    false
                }
            }
            binding.llNews2 -> {
                if (messageTexts.size > 1) {
                    binding.tvNews2.text = messageTexts[1]
                    true
                } else {
                    false
                }
            }
            binding.llNews3 -> {
                if (messageTexts.size > 2) {
                    binding.tvNews3.text = messageTexts[2]
                    true
                } else {
                    false
                }
            }
            else -> true
        }
        if (visible) {
            it.visibility = View.VISIBLE
            val animation = AlphaAnimation(0f, 1f)
            animation.duration = durationMs //Animation時間
            it.startAnimation(animation)
        }
        // The wait runs even for views left hidden, so four views at 300 ms take about 1.2 s in
        // all.
        delay(durationMs)
    }
}
