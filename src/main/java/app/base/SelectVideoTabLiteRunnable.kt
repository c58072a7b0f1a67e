/*
 * Runs only when the activity has a video fragment: it hands the fragment the target news id, then
 * selects the video item on the bottom bar and calls performClick on the bar.
 */
package app.base

import app.databinding.MainBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.MainActivity

class SelectVideoTabLiteRunnable(
    private val activity: MainActivity,
    private val targetId: Long,
) : Runnable {
    override fun run() {
        activity.videoFragment?.let { videoFragment ->
            videoFragment.setPendingNewsId(targetId)
            (activity.binding as MainBinding).bottomBar.setSelectedItemId(R.id.navigation_video)
            (activity.binding as MainBinding).bottomBar.performClick()
        }
    }
}
