/*
 * Toggles the video in a pager page between playing and paused when its view is clicked, choosing
 * the action from the holder's player state. State 1 shows the pause animation, enlarges the seek
 * bar and calls the page's pause() script. State 2 notifies the application helper, shows the play
 * animation and calls play(). It then starts a coroutine that later shrinks the bar again. Any
 * other state leaves the page unchanged.
 */
package app.adapter

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.image.transform.Size
import app.support.dpToPx
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.launch

class VideoToggleHandler internal constructor(private val holder: VideoPagerAdapter.WebViewHolder) :
    (View) -> Unit {

    override fun invoke(view: View) {
        val state = holder.playerState
        // Unlisted states are only converted to text
        if (state != -1 && state != 0 && state != 1 && state != 2 && state != 3 && state != 5) {
            state.toString()
        }
        // The state is read again from the holder here, so the branch uses the live value rather
        // than the local copy.
        when (holder.playerState) {
            1 -> {
                if (holder.news != null) {
                    holder.news!!.onlyIdTitle()
                }
                val lottiePause = holder.binding.lottiePause
                lottiePause.visibility = View.VISIBLE
                lottiePause.playAnimation()
                holder.binding.seekbar.applySeekBarMode(Size.NORMAL)
                // The navigation line is set to 5 dp when paused; the reset coroutine started on
                // play brings the bar back down.
                holder.binding.seekNavLine.layoutParams.height = dpToPx(5).toInt()
                holder.binding.webView.evaluateJavascript("javascript:pause()",
                    NewsTitleCallback(holder))
            }
            2 -> {
                if (holder.news != null) {
                    holder.news!!.onlyIdTitle()
                }
                NewsApplication.helper.onVideoPlay()
                holder.binding.lottiePause.visibility = View.GONE
                val lottiePlay = holder.binding.lottiePlay
                lottiePlay.visibility = View.VISIBLE
                lottiePlay.playAnimation()
                holder.binding.webView.evaluateJavascript("javascript:play()",
                    TitleValueCallback(holder))
                // The bar made large by the pause or a seek shrinks 1.8 s after play resumes.
                holder.stateJob?.cancel()
                // The job is kept on the holder so the next play cancels a reset that is still
                // waiting. When the view has no lifecycle owner, no reset is started and stateJob
                // becomes null.
                holder.stateJob = view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    ResetToSmallCoroutine(holder).resetToSmall()
                }
            }
        }
    }
}
