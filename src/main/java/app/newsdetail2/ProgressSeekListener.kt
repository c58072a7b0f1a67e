/*
 * Seeks the fragment's player when the user releases the seek bar. Progress is read as seconds, so
 * progress 42 becomes seekTo(42000) milliseconds. Nothing happens if the bar or player is null.
 */
package app.newsdetail2

import android.widget.SeekBar
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class ProgressSeekListener(private val playerFragment: NewsContentHtmlFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
        if (p0 != null) {
            playerFragment.exoPlayer?.seekTo(p0.progress * 1000L)
        }
    }

}
