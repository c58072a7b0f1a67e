/*
 * Sends a tapped chip's bound keyword to the shared callback as CLICK_HOT_WORDS, and does nothing
 * while no keyword is bound.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType

class HotWordClick(private val holder: HotKeyHolder.HotKeyViewHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.keyword?.let { key ->
            holder.onClickLister(
                it,
                key,
                ClickType.CLICK_HOT_WORDS
            )
        }
    }
}
