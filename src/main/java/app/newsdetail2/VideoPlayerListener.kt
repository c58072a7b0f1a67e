/*
 * Keeps a content fragment's playback controls in step with an ExoPlayer. A change in playing
 * state swaps the animation and play icon and the play-button image. When the player is ready, it
 * fills in the duration text and seek bar range, attaches the seek listener, and starts playback
 * once if the fragment is resumed.
 */
package app.newsdetail2

import android.view.View
import app.databinding.NewsDetailBinding
import com.google.android.exoplayer2.Player
import com.localnews.android.telrenia.kr.R
import java.util.Locale

    class VideoPlayerListener(private val mOwner: NewsContentHtmlFragment) : Player.Listener {
        /**
         * Set on the first auto-start, so later returns to STATE_READY do not restart playback.
         */
        private var mAutoPlayed = false
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                (mOwner.binding as NewsDetailBinding?)?.lottiePlay?.visibility = View.VISIBLE
                (mOwner.binding as NewsDetailBinding?)?.playIcon?.visibility = View.GONE
                mOwner.voiceBinding?.playButton?.setImageResource(R.drawable.ic_details_suspend)
                // The float view is hidden one second after play starts, and pausing within that
                // second does not cancel the hide.
                mOwner.mainHandler.postDelayed({
                    mOwner.hideFloatView()
                }, 1000L)
            } else {
                (mOwner.binding as NewsDetailBinding?)?.lottiePlay?.visibility = View.GONE
                (mOwner.binding as NewsDetailBinding?)?.playIcon?.visibility = View.VISIBLE
                mOwner.voiceBinding?.playButton?.setImageResource(R.drawable.ic_details_play)
            }
        }

        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY) {
                val binding = mOwner.voiceBinding ?: return
                val player = mOwner.exoPlayer ?: return
                // Duration is in milliseconds and integer division drops the fraction. For
                // example, 125400 ms gives 125 s, shown as "02:05".
                val totalSeconds = player.duration / 1000
                mOwner.durationText = String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
                // Seek bar units are whole seconds, matching totalSeconds.
                binding.seekBar.max = ((player.duration / 1000)).toInt()
                binding.timeText.text = "00:00/${mOwner.durationText}"
                binding.seekBar.setOnSeekBarChangeListener(SeekBarProgressListener(mOwner))
                // Auto-play needs the fragment resumed, and it happens only once for each listener
                // instance.
                if (mOwner.resumed && !mAutoPlayed) {
                    mAutoPlayed = true
                    (mOwner.binding as NewsDetailBinding?)?.lottiePlay?.visibility = View.VISIBLE
                    (mOwner.binding as NewsDetailBinding?)?.lottiePlay?.playAnimation()
                    player.play()
                }
            }
        }
    }
