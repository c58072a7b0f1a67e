/*
 * Logs a click event, opens media discovery and closes the followed-media screen; the empty-list
 * tip in FollowedMediaActivity uses it as its click action.
 */
package com.telrenia.android.localnews.ui.me.follow

import app.support.Analytics
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity

class FindMediaClickHandler(private val context: FollowedMediaActivity) : () -> Unit {
    override fun invoke() {
        Analytics
            .trackEvent("Me_Followed_Find_Click")
        DiscoveryMediaActivity.launch(context)
        context.finish()
    }
}
