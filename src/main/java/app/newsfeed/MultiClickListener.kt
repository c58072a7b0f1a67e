/*
 * One click listener class serves three kinds of views. kind chooses between marking a news row
 * read and reporting it, reporting a follow click on a media item, or toggling the fragment's
 * player between play and pause. first and second carry whatever objects that branch needs,
 * checked only by cast when the click arrives.
 */
package app.newsfeed

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import app.analytics.ClickType
import app.databinding.PlayerControlsBinding
import app.newsdetail2.NewsContentHtmlFragment
import ui.newsmedia.FollowMediaViewHolder

// Shared click listener: kind selects the handler and what first/second hold.
class MultiClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 expects News and NewsItemViewHolder. Kind 1 expects FollowMediaViewHolder and
        // NewsMedia. Any other kind expects NewsContentHtmlFragment and PlayerControlsBinding. A
        // mismatched type throws ClassCastException.
        when (kind) {
            0 -> {
                val news = first as News
                val holder = second as NewsItemViewHolder
                // Read state is set and the actions are re-bound before the click is passed on, so
                // the row already shows as read.
                news.isRead = 1
                holder.bindActions(news)
                holder.onClickLister.invoke(view, news, ClickType.CLICK_NEW)
            }
            1 -> {
                val holder = first as FollowMediaViewHolder
                val media = second as NewsMedia
                holder.onClickListener.invoke(view, media, ClickType.CLICK_FOLLOW)
            }
            else -> {
                val fragment = first as NewsContentHtmlFragment
                val playView = second as PlayerControlsBinding
                // With a null player the click does nothing.
                fragment.exoPlayer?.let {
                    if (it.isPlaying) {
                        it.pause()
                    } else {
                        // At or past the end, both the player and the seek bar go back to 0, so
                        // play starts from the beginning instead of staying at the end.
                        if (it.currentPosition >= it.duration) {
                            it.seekTo(0L)
                            playView.seekBar.progress = 0
                        }
                        fragment.exoPlayer?.play()
                    }
                }
            }
        }
    }
}
