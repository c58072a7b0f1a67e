package app.newsfeed

import android.view.View
import app.analytics.ClickType

/**
 * Forwards a view click to the holder's listener as [ClickType.CLICK_AMERICAN_ELECTION].
 */
class ClickRelay(private val holder: ClickableBindingViewHolder, val item: Any) : (View) -> Unit {
    override operator fun invoke(view: View) {
        // The item is fixed at construction, so each bound item needs its own relay.
        holder.onClickListener(view, item, ClickType.CLICK_AMERICAN_ELECTION)

    }

}
