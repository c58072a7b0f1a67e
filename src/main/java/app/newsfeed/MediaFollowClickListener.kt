/*
 * Handles a tap on a media follow button: it logs the tap with the holder's event label, shows a
 * confirmation when the news was not yet followed, flips the button's look, and forwards the news
 * to the holder's callback with DETAIL_CLICK_FOLLOW.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import app.support.Analytics
import app.support.showMessage
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News

class MediaFollowClickListener(
    val holder: FollowViewHolder
    , val news: News
    , val mediaName: String
    , val follow: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
        Analytics.logEventWithParams(
            "NewsTag_Click",
            "Type",
            "Media",
            "From",
            holder.event
        )
        // followed == 0 is taken to mean not yet followed, so the toast appears only when this tap
        // follows.
        if (news.followed == 0) {
            holder.binding.root.context.getString(
                R.string.App_Followed,
                mediaName
            ).showMessage()
        }
        // follow is fixed when the listener is built, so every tap shows !follow until a new
        // listener replaces this one.
        holder.setFollowed(!follow)
        holder.onClickLister.invoke(view, news, ClickType.DETAIL_CLICK_FOLLOW)
    }
}
