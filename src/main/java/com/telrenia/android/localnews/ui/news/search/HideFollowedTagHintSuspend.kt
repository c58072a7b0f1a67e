/*
 * Hides the hot-keyword area of the search screen and shows a followed message when a follow event
 * names the current search key.
 */
package com.telrenia.android.localnews.ui.news.search

import android.view.View
import androidx.core.view.isVisible
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import app.support.showMessage

internal class HideFollowedTagHintSuspend(
    private val activity: SearchActivity,
    private val event: FollowTagEvent
) {

    operator fun invoke() {
        // All three must hold: the area is still visible, the event's list contains the key, and
        // the event is a follow. An unfollow leaves the area as it is.
        if (activity.binding.flyHotKey.isVisible && event.strList.contains(activity.searchKey) && event.isFollow) {
            activity.binding.flyHotKey.visibility = View.GONE
            showMessage(
                activity.binding.root.context.getString(R.string.App_Me_Followed_Media)
            )
        }
    }
}
