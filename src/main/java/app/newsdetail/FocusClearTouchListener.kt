/*
 * Touch listener that clears focus from the detail screen's input view whenever the owner's
 * context is a NewsDetailActivity.
 */
package app.newsdetail

import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class FocusClearTouchListener(
    private val owner: NewsContentViewHolder,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val context = owner.context
        if (context is NewsDetailActivity) {
            context.binding.inputView.clearFocus()
        }
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false
    }
}
