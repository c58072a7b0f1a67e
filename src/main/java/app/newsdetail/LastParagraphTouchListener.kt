/*
 * Clears focus from the detail activity's input view when the last paragraph is touched.
 */
package app.newsdetail

import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class LastParagraphTouchListener(private val holder: LikeShareHolder) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        (holder.context as? NewsDetailActivity)?.binding?.inputView?.clearFocus()
        // Returning false lets the touch continue to the view's normal handling.
        return false
    }
}
