/*
 * Drives one page's seek bar. While the user drags, progress is shown as current/total time and
 * the player seeks to it. Every progress change, whether from the user or not, may also report a
 * video longer than ten minutes, once per news id. Touch start and stop toggle state.isSeeking,
 * swap the action bar for the time label, and switch the seek bar between LARGE and NORMAL modes.
 */
package app.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar
import androidx.media3.ui.PlayerView
import app.image.transform.Size
import app.support.AppDispatchers
import app.support.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton
import ui.home.video.YoutubeTemplate

class VideoSeekBarListener(
    private val playerView: PlayerView,
    private val holder: VideoPagerAdapter,
    private val state: VideoPagerAdapter.ExoViewHolder
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        bar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            val player = playerView.player
            if (player != null) {
                // Progress is in milliseconds because VideoPlayerEventListener sets the bar's max
                // to player.duration. Both values are divided by 1000 before formatDuration.
                val total = holder.formatDuration(player.duration / 1000f)
                val current = holder.formatDuration(progress / 1000f)
                val text = "$current/$total"
                val spannable = SpannableString(text)
                // The current time, from index 0 up to current.length, is white. The slash and the
                // total after it use alpha 128 of 255, about half opacity.
                spannable.setSpan(
                    ForegroundColorSpan(Color.WHITE),
                    0,
                    current.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(Color.argb(128, 255, 255, 255)),
                    current.length,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                state.binding.tvTime.text = spannable
                // The player seeks on every progress event while dragging, not only when the
                // finger is lifted.
                player.seekTo(progress.toLong())
            }
        }
        val player = playerView.player
        if (player != null) {
            // Duration here is whole seconds, truncated; 725000 ms gives 725, which passes the 600
            // check below.
            state.news?.let { news ->
                val duration = (player.duration / 1000f).toInt()
                // Report videos longer than ten minutes once per news id
                if (duration > 600) {
                    YoutubeTemplate.reportedIds.let { ids ->
                        if (!ids.contains(news.newsId)) {
                            // The id is added before the request is launched, so later progress
                            // events skip it while the report is in flight. The onError handler
                            // removes it again, so a later event can retry the report.
                            ids.add(news.newsId)
                            // This scope is created here and not tied to any lifecycle, so the
                            // request can continue after the page is gone.
                            CoroutineScope(Dispatchers.IO + AppDispatchers.IO).launch {
                                UserSingleton.collectFlow(
                                    UserSingleton.requestFlow {
                                        reportShortVideoPlayError(
                                            HashMap<String, Any>().apply {
                                                put(
                                                    "news_id",
                                                    news.newsId
                                                )
                                                put(
                                                    "error_code",
                                                    500
                                                )
                                                put(
                                                    "video_duration",
                                                    duration
                                                )
                                            }
                                        )
                                    },
                                    onError = {
                                        YoutubeTemplate.reportedIds.remove(news.newsId)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {
        // isSeeking is set even when bar is null; only the view changes are skipped in that case.
        state.isSeeking = true
        if (bar != null) {
            state.binding.apply {
                commonAction.root.visibility = View.GONE
                tvTime.visibility = View.VISIBLE
                seekbar.applySeekBarMode(Size.LARGE)
                seekNavLine.layoutParams.height = dpToPx(5).toInt()
            }
        }
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        // This mirrors onStartTrackingTouch: the time label hides, the action bar returns, and the
        // bar goes back to NORMAL mode, while the nav line keeps the same 5 dp height.
        state.isSeeking = false
        if (bar != null) {
            state.binding.apply {
                tvTime.visibility = View.GONE
                commonAction.root.visibility = View.VISIBLE
                seekbar.applySeekBarMode(Size.NORMAL)
                seekNavLine.layoutParams.height = dpToPx(5).toInt()
            }
            bar.progress
            bar.max
        }
    }

}
