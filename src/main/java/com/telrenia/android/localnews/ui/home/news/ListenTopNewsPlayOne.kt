/*
 * Play/pause action for the first top-news slot of a ListenNewsViewHolder. If the holder already
 * plays this info, it toggles AudioService between pause and play. Otherwise it shows the breaking
 * loading indicator, starts DailyTopNewsCoroutine for the item and shows a loading message.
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

class ListenTopNewsPlayOne(
    private val holder: ListenNewsActivity.ListenNewsViewHolder,
    private val info: ListenNewsInfo,
    private val activity: ListenNewsActivity,
) : () -> Unit {
    override fun invoke() {
        // isInfoPlaying decides between toggling the current track and starting a new one. A
        // paused or stopped state of this same info resumes with play(1) rather than running the
        // coroutine again.
        if (holder.isInfoPlaying(info)) {
            if (AudioService.getState() == PlaybackState.STATE_PLAYING) {
                Analytics.getInstance().logEvent("ListenTopNews_Pause_Click")
                AudioService.pause()
            } else {
                Analytics.getInstance().logEvent("ListenTopNews_Play_Click")
                holder.binding.loadingBreaking.visibility = View.VISIBLE
                AudioService.play(1)
            }
        } else {
            Analytics.getInstance().logEvent("ListenTopNews_Play_Click")
            holder.binding.loadingBreaking.visibility = View.VISIBLE
            // Launched in the activity's lifecycleScope, so it is cancelled when the activity is
            // destroyed. The slot value 1 matches play(1) above.
            activity.lifecycleScope.launch { DailyTopNewsCoroutine(info.dataId, 1, activity).invokeSuspend() }
            activity.getString(R.string.App_ListenLoading).showMessage()
        }
    }
}
