package share2

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity

class LayoutChangeListener(
    val activity: ShareAppActivity,
    val news: News,
    val callback: (String) -> Unit,
    val bgColor: Pair<String, String>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the capture runs once; later layout passes would otherwise queue
        // further AdLoadTask instances.
        v.removeOnLayoutChangeListener(this)
        val binding = activity.getBlackScreenshotBinding()
        // Posting defers the task until the current layout pass has finished.
        v.post(
            AdLoadTask(
                binding,
                news,
                activity,
                v,
                callback,
                bgColor
            )
        )
    }
}
