/*
 * Handles taps on the media detail screen's toolbar popup by sending each item to the block or
 * report flow, logging an analytics event first. It takes mediaId, the fragment manager and
 * lifecycleScope from the wrapped activity, so any launched report task belongs to that activity's
 * lifecycle.
 */
package com.telrenia.android.localnews.ui.news.media

import androidx.lifecycle.lifecycleScope
import app.media.home.ReportHeaderTask
import app.media.home.ReportNameTask
import app.popup.CommonToolbarPop
import app.popup.ToolbarMenu
import app.support.Analytics
import app.support.BlockHelper
import kotlinx.coroutines.launch
import ui.dialog.ReportUserDialog

class MediaMenuClickListener(private val activity: MediaHomeActivity) : CommonToolbarPop.ItemClickListener {
    override fun onItemClick(menu: ToolbarMenu) {
        // Ignores taps on an activity that is going away, so no dialog or task starts there.
        if (activity.isFinishing || activity.isDestroyed) {
            return;
        }
        when (menu) {
            ToolbarMenu.MENU_BLOCK_USER -> {
                // The event name shows the block state before the dialog opens.
                if (BlockHelper.isMediaBlocked(activity.mediaId)) {
                    Analytics.trackEvent("MediaDetail_Menu_UnBlock_Click")
                } else {
                    Analytics.trackEvent("MediaDetail_Menu_Block_Click")
                }
                BlockHelper.showBlockMediaDialog(activity.supportFragmentManager, activity.lifecycleScope, activity.mediaId);
            }
            ToolbarMenu.MENU_REPORT_USER -> {
                Analytics.trackEvent("MediaDetail_Menu_Report_Click")
                // The first callback covers the header report and the second the name report; each
                // logs MediaDetail as its source.
                ReportUserDialog.show(activity.supportFragmentManager, {
                    Analytics.trackEventWithParam("ReportAva_Click", "From", "MediaDetail")
                    activity.lifecycleScope.launch { ReportHeaderTask(activity).run() }
                }, {
                    Analytics.trackEventWithParam("ReportName_Click", "From", "MediaDetail")
                    activity.lifecycleScope.launch { ReportNameTask(activity).run() }
                })
            }
            else -> {}
        }
    }

}
