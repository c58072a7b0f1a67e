/*
 * If a video fragment exists, sets its pending news id, selects the video item and calls
 * performClick on the bottom bar.
 */
package app.base

import app.databinding.MainBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.MainActivity

class SelectVideoTabRunnable(
    private val activity: MainActivity,
    private val targetId: Long,
) : Runnable {
    override fun run() {
        activity.videoFragment?.let { videoFragment ->
            videoFragment.setPendingNewsId(targetId)
            (activity.binding as MainBinding).bottomBar.setSelectedItemId(R.id.navigation_video)
            (activity.binding as MainBinding).bottomBar.performClick()
            // Unlike the lite variant, it also calls switchTab for the video tab with true once
            // the bar has been updated.
            activity.switchTab(R.id.navigation_video, true)
        }
    }
}
