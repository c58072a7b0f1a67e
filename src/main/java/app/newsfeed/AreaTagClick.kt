/*
 * Handles a tap on an area keyword tag. It forwards the tap to the holder's callback, logs a
 * NewsTag_Click event of type Location, flips the keyword's follow flag, confirms a new follow
 * with a message, and then pushes the flag to the holder.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import app.support.Analytics
import app.support.showMessage
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.AreaKeyWord

class AreaTagClick(
    private val holder: FollowViewHolder,
    private val areaKeyWord: AreaKeyWord
) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.onClickLister(
            it, areaKeyWord,
            ClickType.DETAIL_CLICK_TAG_OTHERS
        )
        Analytics.trackEventWithParams(
            "NewsTag_Click",
            "Type", "Location",
            "From", holder.event
        )
        // The callback above ran before this flip, so it received the keyword with its previous
        // follow value.
        areaKeyWord.follow = !areaKeyWord.follow
        if (areaKeyWord.follow) {
            showMessage(
                holder.binding.root.context.getString(
                    R.string.App_Followed,
                    areaKeyWord.getShowName()
                )
            )
        }
        holder.setFollowed(areaKeyWord.follow)
    }
}
