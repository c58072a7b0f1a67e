/*
 * Reports a close tap through the photo holder's onClick, passing the literal "close" as payload.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType

class CloseClickAction(
    private val holder: PhotoNewsViewHolder
): (View) -> Unit {
    override fun invoke(view: View) {
        holder.onClick.invoke(view, "close", ClickType.IMAGE_CLICK_TYPE_CLOSE)
    }
}
