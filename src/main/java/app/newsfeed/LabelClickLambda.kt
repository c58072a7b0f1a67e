/*
 * Click handler that passes the captured FeedTag to the ClickableViewHolder's callback tagged
 * CLICK_LABEL, so the callback's owner decides what a label click does.
 */
package app.newsfeed

import android.view.View
import app.adapter.FeedTag
import app.analytics.ClickType

class LabelClickLambda(
    private val holder: ClickableViewHolder,
    private val item: FeedTag
): Function1<View, Unit> {
    override fun invoke(v: View) {
        holder.onClickLister.invoke(
            v,
            item,
            ClickType.CLICK_LABEL
        )
    }

}
