/*
 * After a 300 ms pause, puts the download button back in its idle look on the main thread, shows
 * refreshing, then reloads offline news.
 */
package com.telrenia.android.localnews.ui.news.offline

import android.view.View
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun OfflineNewsDelayAction(activity: OfflineNewsActivity) {
    delay(300L)
    withContext(Dispatchers.Main) {
        activity.binding.viewDownload.visibility = View.GONE
        activity.binding.btnDownload.setBackgroundResource(R.drawable.bg_radius4_c5)
        activity.binding.tvDownload.text =
            activity.getString(R.string.App_OffLineNews_DownLoad)
        activity.binding.ivDownload.visibility = View.VISIBLE
        activity.showRefreshing()
    }
    // This call runs on the caller's dispatcher, not on Main.
    activity.viewModel.loadOfflineNews()
}
