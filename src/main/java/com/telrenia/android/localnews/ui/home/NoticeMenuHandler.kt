/*
 * Handles toolbar menu picks for the notice screen as a plain (ToolbarMenu) -> Unit function. The
 * settings item logs an analytics event and opens notification settings with source "Notify". The
 * clean item clears the stored news of the fragment's current tab, and other items do nothing.
 */
package com.telrenia.android.localnews.ui.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.notice2.cleanPushNorNews
import app.popup.ToolbarMenu
import app.support.Analytics

class NoticeMenuHandler(
    private val activity: FragmentActivity,
    private val fragment: NoticeFragment,
) : (ToolbarMenu) -> Unit {

    override fun invoke(menu: ToolbarMenu) {
        when (menu) {
            ToolbarMenu.MENU_NEWS_NOTIFICATION -> {
                Analytics.logEvent("Notify_NotificaionSetting_Click")
                NewsNotificationSettingsActivity.start(activity, "Notify")
            }
            ToolbarMenu.MENU_NEWS_NOTIFICATION_CLEAN -> {
                // Tab 0 is push news and tab 1 is video, and any other tab index does nothing. The
                // deletion runs on Dispatchers.IO inside lifecycleScope.
                when (fragment.currentTab) {
                    0 -> fragment.shownPage(fragment.pushNewsFragment).apply {
                        lifecycleScope.launch(Dispatchers.IO) {
                            cleanPushNorNews()
                        }
                    }
                    1 -> {
                        fragment.shownPage(fragment.videoFragment).apply {
                            lifecycleScope.launch(Dispatchers.IO) {
                                cleanPushVideoNews()
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

}
