/*
 * Keeps the fragment's audio controls in step with an ExoPlayer. While playing, the play icon is
 * swapped for the Lottie animation and the button shows the suspend image. Stopping reverses this.
 * When the player reaches STATE_READY, the duration text, seek-bar range and time label are filled
 * in and a seek listener is attached. Playback then starts only if the fragment is resumed.
 */
package app.newsdetail2

import android.view.View
import com.google.android.exoplayer2.Player
import com.localnews.android.telrenia.kr.R
import app.databinding.NewsDetailBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class PlayerStateListener(private val fragment: NewsContentHtmlFragment):Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying){
            (fragment.binding as NewsDetailBinding?)?.lottiePlay?.visibility=  View.VISIBLE
            (fragment.binding as NewsDetailBinding?)?.playIcon?.visibility = View.GONE
            fragment.voiceBinding?.playButton?.setImageResource(R.drawable.ic_details_suspend)
            // The float view is hidden one second after playback starts. This callback is not
            // cancelled here, so it still runs if playback stops within that second.
            fragment.mainHandler.postDelayed({
                fragment.hideFloatView()
            }, 1000)
        }else{
            (fragment.binding as NewsDetailBinding?)?.lottiePlay?.visibility = View.GONE
            (fragment.binding as NewsDetailBinding?)?.playIcon?.visibility = View.VISIBLE
            fragment.voiceBinding?.playButton?.setImageResource(R.drawable.ic_details_play)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY){
            fragment.voiceBinding?.run {
                fragment.exoPlayer?.let {
                    (fragment.binding as NewsDetailBinding?)?.lottiePlay?.visibility=  View.VISIBLE
                    (fragment.binding as NewsDetailBinding?)?.lottiePlay?.playAnimation()
                    // Formatting in UTC keeps the device's zone offset out of the mm:ss text, so a
                    // 95,000 ms duration shows as 01:35.
                    fragment.durationText = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
                        .format(Date(it.duration))
                    // The seek bar counts whole seconds, so a 95,400 ms duration gives a max of
                    // 95.
                    this.seekBar.max =(it.duration/1000).toInt()
                    this.timeText.text = "00:00/"+fragment.durationText
                    this.seekBar.setOnSeekBarChangeListener(ProgressSeekListener(fragment))
                    if (fragment.resumed){
                        it.play()
                    }
                }
            }
        }
    }
}
