/*
 * Maps a detail-screen menu item id to its action. Ids 1 and 4 call unlockFor with 62 and 63. Id 2
 * logs a collection click tagged Lockscreen or UnlockScreen by the keyguard state, then hands the
 * current news and the favour flag to viewModel.favorNews. Any other id does nothing.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.app.KeyguardManager
import android.content.Context
import app.support.Analytics
import util.KeyguardUtils

class MenuItemClickHandler(
    private val activity: NewsDetailActivity
) : (Int) -> Unit {

    override fun invoke(itemId: Int) {
        when (itemId) {
            1 -> {
                NewsDetailActivity.unlockFor(activity, 62)
            }
            4 -> {
                NewsDetailActivity.unlockFor(activity, 63)
            }
            2 -> {
                val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                val isLockScreen = KeyguardUtils.isKeyguardLocked(keyguardManager)
                val fromVal = if (isLockScreen) "Lockscreen" else "UnlockScreen"
                Analytics.logEventParam("Sum_NewsDetail_Menu_Collection_Click", "From", fromVal)
                // Each news field is read through a safe call, so with no news loaded the view
                // model receives nulls.
                activity.viewModel.favorNews(
                    activity.news?.newsId,
                    activity.news?.collectionCount,
                    activity.news?.objType,
                    activity.isFavor
                )
            }
        }
    }
}
