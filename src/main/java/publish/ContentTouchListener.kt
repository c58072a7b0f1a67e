package publish

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.post.PostActivity

/**
 * Keeps where the text box was touched, in the scroll view's content, so that the page can bring
 * that place into view once the keyboard has opened.
 */
class ContentTouchListener(private val activity: PostActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            activity.scrollOffset = v.top + event.y
        }
        return false
    }
}
