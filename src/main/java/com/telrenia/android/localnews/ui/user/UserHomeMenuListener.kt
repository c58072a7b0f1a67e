/*
 * Handles taps on the user home page's toolbar pop-up, covering blocking or unblocking the shown
 * user and reporting them. Each tap first checks that the activity is still alive. It then logs an
 * analytics event and hands the work to a dialog. Report jobs run in the activity's
 * lifecycleScope, so they are cancelled when the page is destroyed; other menu items are ignored.
 */
package com.telrenia.android.localnews.ui.user

import androidx.lifecycle.lifecycleScope
import ui.dialog.ReportUserDialog
import kotlinx.coroutines.launch
import app.popup.CommonToolbarPop
import app.popup.ToolbarMenu
import app.support.Analytics
import app.support.BlockHelper
import app.user.report.ReportHeaderCoroutine
import app.user.report.ReportUserJob

class UserHomeMenuListener(val activity: UserHomePageActivity) :
    CommonToolbarPop.ItemClickListener {
    override fun onItemClick(menu: ToolbarMenu) {
        // A page that is finishing or destroyed gets no event and no dialog, because its fragment
        // manager is no longer fit for showing one.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        when (menu) {
            ToolbarMenu.MENU_BLOCK_USER -> {
                // The event reflects the state before the dialog opens: an already blocked user
                // logs the UnBlock click, and any other user logs the Block click.
                val userBlocked = BlockHelper.isUserBlocked(activity.userId)
                if (userBlocked) {
                    Analytics.logEvent("UserProfile_More_UnBlock_Click")
                } else {
                    Analytics.logEvent("UserProfile_More_Block_Click")
                }

                BlockHelper.showBlockUserDialog(
                    activity.supportFragmentManager, activity.lifecycleScope,
                    activity.userId, "UserProfile"
                )
            }
            ToolbarMenu.MENU_REPORT_USER -> {
                Analytics.logEvent("UserProfile_More_Report_Click")
                // The first lambda, in the parentheses, handles the avatar report and the trailing
                // lambda handles the name report, matching the events each one logs.
                ReportUserDialog.show(activity.supportFragmentManager, {
                    Analytics.logEvent("UserProfile_More_ReportAva_Click")
                    Analytics.logEventWithParam("ReportAva_Click", "From", "UserProfile")
                    activity.lifecycleScope.launch {
                        ReportHeaderCoroutine(activity).run()
                    }
                }) {
                    Analytics.logEvent("UserProfile_More_ReportName_Click")
                    Analytics.logEventWithParam("ReportName_Click", "From", "UserProfile")
                    // Like the avatar report, the name report is tied to the activity's
                    // lifecycleScope, so leaving the page cancels it.
                    activity.lifecycleScope.launch {
                        ReportUserJob(activity).run()
                    }
                }
            }
            else -> Unit
        }
    }
}
