/*
 * Drives a video page's seek bar. While the user drags, it shows the position over the total time,
 * and on release it asks the page's WebView to seek through a seekTo script. It reads and writes
 * the shared VideoPagerAdapter.WebViewHolder state. On any progress change, it reports a video
 * whose duration is above 600 once per news id, tracked in the shared YoutubeTemplate.reportedIds
 * set.
 */
package app.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar
import app.image.transform.Size
import app.support.AppDispatchers
import app.support.dpToPx
import ui.home.video.YoutubeTemplate
import localnews.api.UserSingleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProgressSeekListener(val host: VideoPagerAdapter, val state: VideoPagerAdapter.WebViewHolder) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val totalText = host.formatDuration(state.duration)
            val currentText = host.formatDuration(progress / state.progressScale * 1.0f)
            val text = "$currentText/$totalText"
            // The current time is white, and the slash and total are alpha-128 white. For example,
            // a currentText of 5 characters gets white over 0..5 and the faded span from 5 to the
            // end.
            val s = SpannableString(text)
            val s0 = ForegroundColorSpan(Color.WHITE)
            s.setSpan(s0, 0, currentText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val s1 = ForegroundColorSpan(Color.argb(128, 255, 255, 255))
            s.setSpan(s1, currentText.length, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            state.binding.tvTime.text = s
        }
        state.news?.let { news ->
            if (state.duration > 10.0f * 60.0f && YoutubeTemplate.reportedIds.contains(news.newsId).not()) {
                YoutubeTemplate.reportedIds.add(news.newsId)
                CoroutineScope(Dispatchers.IO + AppDispatchers.IoDispatcher).launch {
                    with(UserSingleton) {
                        collectFlow(requestFlow {
                            reportShortVideoPlayError(hashMapOf<String, Any>().apply {
                                put("news_id", news.newsId)
                                put("error_code", 500)
                                put("video_duration", state.duration.toInt())
                            })
                        }, onError = {
                            YoutubeTemplate.reportedIds.remove(news.newsId)
                        })
                    }

                }
            }
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // The running stateJob is cancelled, and pausedByUser stays true until onStopTrackingTouch
        // clears it.
        state.stateJob?.cancel()
        state.pausedByUser = true
        seekBar?.run {
            state.binding.commonAction.root.visibility = View.GONE
            state.binding.tvTime.visibility = View.VISIBLE
            state.binding.seekbar.applySeekBarMode(Size.LARGE)
            state.binding.seekNavLine.layoutParams.height = dpToPx(5).toInt()
        }
    }


    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        state.pausedByUser = false
        seekBar?.run {
            state.binding.seekbar.applySeekBarMode(Size.NORMAL)
            state.binding.seekNavLine.layoutParams.height = dpToPx(5).toInt()
            state.binding.tvTime.visibility = View.GONE
            state.binding.commonAction.root.visibility = View.VISIBLE
            val seekingTime = progress / state.progressScale
            val total = max
            // The script receives progress divided by progressScale, the same conversion used for
            // the displayed time, and its result goes to ScriptResultCallback.
            state.binding.webView.evaluateJavascript("javascript:seekTo(${progress / state.progressScale})", ScriptResultCallback(state))
        }
    }

}
