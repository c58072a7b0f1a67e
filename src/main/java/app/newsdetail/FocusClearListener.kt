/*
 * Clears focus from the detail screen's input on any touch. It does nothing when the context is
 * another activity, and it returns false so the touch is not consumed.
 */
package app.newsdetail

import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class FocusClearListener (
    private val holder : MoreContentHolder
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        (holder.context as? NewsDetailActivity)?.apply {
            binding.inputView.clearFocus()
        }
        return false
    }
}
