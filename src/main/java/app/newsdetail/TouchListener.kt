/*
 * Clears focus from the detail screen's input view on any touch when the holder's activity is a
 * NewsDetailActivity.
 */
package app.newsdetail

import android.view.MotionEvent
import android.view.View

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class TouchListener(val holder: ActionViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val activity = holder.activity
        if (activity is NewsDetailActivity) {
            activity.binding.inputView.clearFocus()
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }

}
