/*
 * Play button logic for the listen-news detail screen. If this screen's list is the one already
 * loaded in AudioService, it toggles pause and play. Otherwise it hands the adapter's news list to
 * AudioService and starts the service.
 */
package com.telrenia.android.localnews.ui.home.news

import android.content.Intent
import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.service.AudioService
import app.support.Analytics
import app.support.showMessage

class TogglePlaybackAction(
    private val activity: ListenNewsDetailActivity
) : () -> Unit {
    override fun invoke() {
        // Pausing hides nothing. Resuming and a fresh load both show the loading view.
        if (activity.isCurrentPlaying()) {
            if (AudioService.isPlaying) {
                Analytics.logEvent("ListenTopNews_List_Pause_Click")
                AudioService.pause()
            } else {
                Analytics.logEvent("ListenTopNews_List_Play_Click")
                AudioService.play(activity.type)
                activity.binding.loading.visibility = View.VISIBLE
            }
        } else {
            val adapter = activity.binding.listListenNewsDetail.adapter
            val newsAdapter =
                if (adapter is ListenNewsDetailActivity.ListenNewsAdapter) adapter else return
            val act = activity
            showMessage(act.getString(R.string.App_ListenLoading))
            act.binding.loading.visibility = View.VISIBLE
            // The service's daytime, type and queue are all set before the service is started.
            AudioService.daytime = act.daytime
            AudioService.type = act.type
            AudioService.load(newsAdapter.newsList)
            act.startService(Intent(act, AudioService::class.java))
        }
    }
}
