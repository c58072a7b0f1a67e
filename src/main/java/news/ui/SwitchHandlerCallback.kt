/*
 * Handler callback shared by two fragments and chosen by flag. For 0, it queues headline
 * refreshes: while isExposed is set, it re-posts message 1 every 50 ms, and otherwise it takes one
 * queued request and loads page 1. For any other flag, it updates the voice player's progress bar
 * and time text while playback runs.
 */
package news.ui

import android.os.Handler
import android.os.Message
import android.view.View
import app.base.BaseFragment
import app.databinding.HeadlineBinding
import app.newsdetail2.NewsContentHtmlFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class SwitchHandlerCallback(
  private val fragment: BaseFragment<*>,
  private val flag: Int
) : Handler.Callback {
  override fun handleMessage(message: Message): Boolean {
    when (flag) {
      0 -> {
        // Headline
        val headline = fragment as HeadlineFragment
        if (headline.isExposed) {
          headline.refreshHandler.removeMessages(1)
          headline.refreshHandler.sendEmptyMessageDelayed(1, 50L)
        } else if (headline.pendingRefreshQueue.poll() != null) {
          headline.emptyView?.visibility = View.GONE
          headline.isExposed = true
          headline.adapter?.submitList(ArrayList())
          headline.viewModel.hasMoreHeadlines = true
          (headline.binding as HeadlineBinding?)?.refreshLayout?.isRefreshing = true
          headline.page = 1
          headline.exposureTracker?.resetState()
          headline.viewModel.lastRefreshTime = System.currentTimeMillis()
          headline.viewModel.loadHeadLinesNews(headline.page)
          headline.refreshHandler.removeMessages(1)
          headline.refreshHandler.sendEmptyMessageDelayed(1, 50L)
        }
        // Returning false lets the Handler also run its own handleMessage, while the voice branch
        // returns true to mark the message handled.
        return false
      }

      else -> {
        // News Detail Voice
        val detailFragment = fragment as NewsContentHtmlFragment
        val binding = detailFragment.voiceBinding
        if (binding != null) {
          val player = detailFragment.exoPlayer
          if (player != null && player.isPlaying) {
            // currentPosition is in milliseconds, and formatting it as a Date in UTC yields
            // minutes and seconds: 75000 ms shows 01:15.
            val date = Date(player.currentPosition)
            val dateFormat = SimpleDateFormat("mm:ss")
            // Elapsed time, not a wall-clock time
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val durationStr = dateFormat.format(date)
            // Progress is in whole seconds, so 75000 ms sets the progress to 75.
            val progress = player.currentPosition / 1000
            binding.progressBar.progress = progress.toInt()
            binding.timeText.text = "${durationStr}/${detailFragment.durationText}"
            // The next update is scheduled only here, and only while the player is playing.
            detailFragment.mainHandler.postDelayed({ detailFragment.refreshListenProgress() }, 1_000L)
          }
        }
        return true
      }
    }
  }
}
