/*
 * Forwards a view click to the holder's callback, passing the bound media and
 * ClickType.CLICK_MEDIA as the click type.
 */
package ui.newsmedia

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.NewsMedia

class MediaClickListener(val holder: FollowMediaViewHolder, val media: NewsMedia) :
    View.OnClickListener {
    override fun onClick(v: View) {
        holder.onClickListener(v, media, ClickType.CLICK_MEDIA)
    }

}
