/*
 * Drops focus from the detail screen's input view whenever the body row is touched.
 */
package app.newsdetail

import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class HolderTouchListener(
    private val holder: NewsDetailBodyViewHolder
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val activity = holder.activity
        if (activity is NewsDetailActivity) {
            activity.binding.inputView.clearFocus()
        }
        // Returning false leaves the touch unconsumed, so other handling still runs.
        return false
    }
}
