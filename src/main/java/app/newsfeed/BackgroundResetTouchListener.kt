/*
 * Clears a post row's background on touch.
 */
package app.newsfeed

import android.graphics.Color
import android.view.MotionEvent
import android.view.View

class BackgroundResetTouchListener(val owner: PostViewHolder):View.OnTouchListener {
    /**
     * Returns false so the touch is not consumed and click handling still runs.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        owner.binding.newsLayout.setBackgroundColor(Color.TRANSPARENT)
        return false
    }
}
