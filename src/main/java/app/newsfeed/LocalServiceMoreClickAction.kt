/*
 * Forwards a "more" tap to the local-service holder's onClickListener with the stored item and
 * CLICK_LOCAL_SERVICE_MORE.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType

class LocalServiceMoreClickAction(
    private val holder: ClickableBindingViewHolder,
    private val item: Any
): (View) -> Unit{
    override fun invoke(view: View) {
        holder.onClickListener.invoke(view, item, ClickType.CLICK_LOCAL_SERVICE_MORE)
    }
}
