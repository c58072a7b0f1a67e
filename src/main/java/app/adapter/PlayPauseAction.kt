/*
 * Toggles a video holder's playback on click. If the holder has no player, the click does nothing.
 */
package app.adapter

import android.view.View

import app.support.dpToPx
import app.image.transform.Size

class PlayPauseAction(private val holder: VideoPagerAdapter.ExoViewHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.player?.let { player ->
            if (holder.isLoaded) {
                holder.binding.lottiePause.visibility = View.VISIBLE
                holder.binding.lottiePause.playAnimation()
                holder.binding.seekbar.applySeekBarMode(Size.NORMAL)
                holder.binding.seekNavLine.layoutParams.height = 5.dpToPx().toInt()
                player.pause()
                holder.progressJob?.cancel()
                holder.news?.onlyIdTitle()
            } else {
                // Otherwise it hides the pause animation, shows and plays the play animation and
                // starts the player. Nothing here restarts progressJob.
                holder.binding.lottiePause.visibility = View.GONE
                holder.binding.lottiePlay.visibility = View.VISIBLE
                holder.binding.lottiePlay.playAnimation()
                player.play()
                holder.news?.onlyIdTitle()
            }
        }
    }
}
