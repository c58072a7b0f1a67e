/*
 * Clears the comment highlight when the card is touched by setting its background to transparent.
 */
package app.newsfeed

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import ui.dialog.DelUserContentDialog

class CardTouchListener(
    private val holder: DelUserContentDialog,
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (holder.binding.contentLayout.commentBinding != null) {
            holder.binding.contentLayout.commentBinding!!.highlight?.setBackgroundColor(
                Color.TRANSPARENT
            )
        }
        // Returning false leaves the touch unconsumed, so clicks and scrolling still reach the
        // view.
        return false
    }
}
