package app.newsfeed

import android.view.MotionEvent
import android.view.View

class TouchClearListener(private val owner: NewsCompactStyleViewHolder) : View.OnTouchListener {


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Clears the highlight background; the touch is not consumed
        owner.binding.commentView.setBackgroundColor(0)
        return false
    }
}
