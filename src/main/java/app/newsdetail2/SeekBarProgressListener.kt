/*
 * Seeks the owner's player when the user releases the seek bar, treating progress as seconds:
 * progress 42 seeks to 42000 ms.
 */
package app.newsdetail2

import android.widget.SeekBar

class SeekBarProgressListener(val owner: NewsContentHtmlFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.run {
            owner.exoPlayer?.seekTo(progress * 1000L)
        }
    }
}
