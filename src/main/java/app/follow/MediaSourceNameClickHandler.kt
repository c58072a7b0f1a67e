/*
 * Sends the same CLICK_MEDIA_SOURCE type as MediaSourceClickHandler, so the receiver can tell the
 * two apart only by the view argument.
 */
package app.follow

import app.analytics.ClickType
import android.view.View
import com.telrenia.android.localnews.model.NewsMedia

class MediaSourceNameClickHandler(
    val owner: FollowMediaViewHolder,
    val media: NewsMedia
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        this@MediaSourceNameClickHandler.owner.onClickListener(
            view,
            media,
            ClickType.CLICK_MEDIA_SOURCE
        )
    }
}
