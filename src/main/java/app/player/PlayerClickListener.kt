package app.player

import android.view.View
import app.databinding.PlayerControlsBinding
import app.newsdetail2.NewsContentHtmlFragment

/**
 * Click on the voice-news play button (kind 1): pauses a playing track, else plays it, starting a
 * finished track again from 0.
 */
class PlayerClickListener(
    private val fragment: NewsContentHtmlFragment,
    private val binding: PlayerControlsBinding,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val player = fragment.exoPlayer ?: return
                if (player.isPlaying) {
                    player.pause()
                } else {
                    if (player.currentPosition >= player.duration) {
                        player.seekTo(0)
                        binding.progressBar.progress = 0
                    }
                    player.play()
                }
            }
        }
    }
}
