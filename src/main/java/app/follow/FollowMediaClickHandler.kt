/*
 * Passes the view and the media fixed at construction to the owner's callback as CLICK_FOLLOW, and
 * logs no analytics event.
 */
package app.follow

import app.analytics.ClickType
import android.view.View
import com.telrenia.android.localnews.model.NewsMedia

class FollowMediaClickHandler(
    val owner: FollowMediaViewHolder,
    val media: NewsMedia
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        this@FollowMediaClickHandler.owner.onClickListener(
            view,
            media,
            ClickType.CLICK_FOLLOW
        )
    }
}
