/*
 * Logs a news tag click with the holder's event as its source, then passes the tag string to the
 * holder's listener as a detail tag click.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import app.support.Analytics

class TagClickHandler(val owner: NormalTagViewHolder, val tag: String) : Function1<View, Unit> {

    override fun invoke(view: View) {
        Analytics.logEventWithParams(
            "NewsTag_Click",
            "Type",
            "News",
            "From",
            owner.event,
        )
        owner.onClickLister.invoke(view, tag, ClickType.DETAIL_CLICK_TAG)
    }
}
