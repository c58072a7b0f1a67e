/*
 * Clears focus from the detail activity's input view whenever a paragraph is touched.
 */
package app.newsdetail

import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class DetailTouchListener(private val holder: ParagraphViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        (holder.activity as? NewsDetailActivity)?.binding?.inputView?.clearFocus()
        // Returning false leaves the touch unconsumed, so scrolling and clicks on the view still
        // work.
        return false
    }
}
