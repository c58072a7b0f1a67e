/*
 * Play/pause action for the second top-news slot, mirroring ListenTopNewsPlayOne but with slot
 * value 2 and the headline loading indicator. If the holder already plays this info, it toggles
 * AudioService by its state. Otherwise it shows the indicator, launches DailyTopNewsCoroutine and
 * shows a loading message.
 */
package com.telrenia.android.localnews.ui.home.news

import android.media.session.PlaybackState
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.ListenNewsInfo
import com.telrenia.android.localnews.service.AudioService
import kotlinx.coroutines.launch
import news.ui.DailyTopNewsCoroutine
import app.support.Analytics
import app.support.showMessage

class ListenTopNewsPlayTwo(
    private val holder: ListenNewsActivity.ListenNewsViewHolder,
    private val info: ListenNewsInfo,
    private val activity: ListenNewsActivity
) : () -> Unit {
    override fun invoke() {
        // If this same info is current, a non-playing state resumes through play(2) instead of
        // restarting the coroutine. Only STATE_PLAYING leads to pause.
        if (holder.isInfoPlaying(info)) {
            if (AudioService.getState() == PlaybackState.STATE_PLAYING) {
                Analytics.getInstance().logEvent("ListenTopNews_Pause_Click")
                AudioService.pause()
            } else {
                Analytics.getInstance().logEvent("ListenTopNews_Play_Click")
                holder.binding.loadingHeadline.visibility = View.VISIBLE
                AudioService.play(2)
            }
        } else {
            Analytics.getInstance().logEvent("ListenTopNews_Play_Click")
            holder.binding.loadingHeadline.visibility = View.VISIBLE
            // Runs in the activity's lifecycleScope, so it is cancelled with the activity. The
            // slot value 2 is the same one given to play(2).
            activity.lifecycleScope.launch { DailyTopNewsCoroutine(info.dataId, 2, activity).invokeSuspend() }
            activity.getString(R.string.App_ListenLoading).showMessage()
        }
    }
}
