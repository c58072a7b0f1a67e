/*
 * Click handler that ignores the clicked view. On each click it builds a new ListenTopNewsPlayTwo
 * for its holder and info and gives it to NotificationPermissionDialog.showIfNeeded, which decides
 * whether and when that playback action runs.
 */
package com.telrenia.android.localnews.ui.home.news

import android.view.View
import com.telrenia.android.localnews.network.rsp.ListenNewsInfo
import ui.dialog.NotificationPermissionDialog

class ListenTopNewsTwoClick(
    private val activity: ListenNewsActivity,
    private val holder: ListenNewsActivity.ListenNewsViewHolder,
    private val info: ListenNewsInfo
) : (View) -> Unit {
    override fun invoke(p1: View) {
        NotificationPermissionDialog.showIfNeeded(
            activity,
            ListenTopNewsPlayTwo(
                holder,
                info,
                activity
            )
        )
    }
}
