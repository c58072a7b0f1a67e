package app.newsfeed

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.localnews.android.telrenia.kr.R

/**
 * Clears the hot comment's highlight on any touch of the row. Returning false passes the event on
 * to clicks.
 */
class NewsItemTouchListener(private val holder: NewsItemViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        holder.itemView.findViewById<View>(R.id.comment_view)?.setBackgroundColor(Color.TRANSPARENT)
        return false
    }
}
