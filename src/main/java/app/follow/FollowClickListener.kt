/*
 * Logs the same Home_Follow_Add_Click event, then passes the view to the follow-page holder's
 * callback with an empty-string item and CLICK_GO_TO_FOLLOWING_PAGE.
 */
package app.follow

import app.analytics.ClickType
import android.view.View
import app.support.Analytics

class FollowClickListener(
    val owner: FollowPageViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        Analytics.logEvent("Home_Follow_Add_Click")
        this@FollowClickListener.owner.onClickListener(
            view,
            "",
            ClickType.CLICK_GO_TO_FOLLOWING_PAGE
        )
    }
}
