/*
 * Logs Home_Follow_Add_Click, then passes the view to the owning holder's callback with an
 * empty-string item and CLICK_DISCOVER.
 */
package app.follow

import app.analytics.ClickType
import android.view.View
import app.support.Analytics

class FollowAddClickHandler(
    val owner: DiscoverViewHolder
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        Analytics.logEvent("Home_Follow_Add_Click")
        this@FollowAddClickHandler.owner.onClickListener(
            view,
            "",
            ClickType.CLICK_DISCOVER
        )
    }
}
