/*
 * Waits for the first layout change of a view, then queues a BlackScreenshotRunnable on that view.
 * The runnable gets the activity's screenshot binding, the news item, a callback taking a file and
 * URI, and a colour pair.
 */
package share2

import actions.BlackScreenshotRunnable
import android.net.Uri
import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import java.io.File

class LayoutChangeListener(
    val activity: ShareAppActivity,
    val news: News,
    val callback: (File, Uri) -> Unit,
    val bgColor: Pair<Int, Int>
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
        // further BlackScreenshotRunnable instances.
        v.removeOnLayoutChangeListener(this)
        val binding = activity.blackScreenshotBinding
        // Posting instead of running inline delays the capture until the current message,
        // including this layout pass, has finished.
        v.post(
            BlackScreenshotRunnable(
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
