/*
 * Dispatches one click by type: 0 forwards it to a TopNewsViewHolder's onClickLister with
 * ClickType.CLICK_SOURCE, and any other value toggles a NewsContentHtmlFragment's exoPlayer
 * between pause and play. Target and item are cast without checks, so a type that does not match
 * their classes throws ClassCastException on click.
 */
package app.feed.adapter

import app.analytics.ClickType
import android.view.View
import com.telrenia.android.localnews.model.News
import app.databinding.PlayerControlsBinding
import app.newsdetail2.NewsContentHtmlFragment

class ClickHandler(
    val target: Any,
    val item: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as TopNewsViewHolder).onClickLister(view, item as News, ClickType.CLICK_SOURCE)
            }
            else -> {
                val dbinding = item as PlayerControlsBinding
                val player = (target as NewsContentHtmlFragment).exoPlayer
                if (player != null) {
                    if (player.isPlaying) {
                        player.pause()
                    } else {
                        // At the end of the media item
                        if (player.currentPosition >= player.duration) {
                            // Rewinding before play() makes finished media restart from its
                            // beginning, and the seek bar is reset to match.
                            player.seekTo(0)
                            dbinding.seekBar.setProgress(0)
                        }
                        target.exoPlayer?.play()
                    }
                }
            }
        }
    }
}
