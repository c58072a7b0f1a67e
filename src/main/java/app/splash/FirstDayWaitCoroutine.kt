/*
 * Waits until the splash is ready, then picks the permission prompt to show before leaving the
 * splash screen. The wait polls once per second on the caller's dispatcher and then switches to
 * the main thread. The notification prompt takes priority over the full-screen prompt, and goMain
 * is called directly only when both are already granted.
 */
package app.splash

import app.support.AcStateHelper
import com.blankj.utilcode.util.NotificationUtils
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ui.dialog.FullScreenPermissionDialog
import ui.dialog.NotificationPermissionDialog

/**
 * 初始第一天, 等待閃屏後顯示通知權限或全屏權限彈框
 */
internal suspend fun firstDayWaitCoroutine(activity: BaseSplashActivity) {
    var total = 0
    val interval = 1000

    while (total < 5000) {
        // Leaves early once the minimum splash time has passed and loading has posted any value.
        // With a 2000 ms minimum and data already loaded, the check passes on the third pass, when
        // total reaches 2000.
        if (total >= activity.minSplashDurationMs && null != activity.getSplashViewModel().loadingLiveData.value) {
            break
        }
        delay(interval.toLong())
        // 只在頁面處於前台時計時
        if (activity.resumed)
            total += interval
    }
    // Dialogs and the fragment manager need the main thread, and SplashPermissionCallback starts
    // this on the IO dispatcher.
    withContext(Dispatchers.Main) { firstDayDialogCoroutine(activity) }
}

private suspend fun firstDayDialogCoroutine(activity: BaseSplashActivity) {
    if (!NotificationUtils.areNotificationsEnabled()) {
        // The flag stays set until the dialog's callback clears it, just before the dialog itself
        // is handed to goMain.
        LocalNewsApp.isFirstDayDialogShowing = true
        NotificationPermissionDialog().apply {
            onGranted = {
                LocalNewsApp.isFirstDayDialogShowing = false
                activity.goMain(this)
            }
            showInternal(activity.supportFragmentManager)
        }
    } else if (!AcStateHelper.hasFullScreenPermission(activity)) {
        LocalNewsApp.isFirstDayDialogShowing = true
        FullScreenPermissionDialog().apply {
            onSkipCallback = {
                LocalNewsApp.isFirstDayDialogShowing = false
                activity.goMain(this)
            }
            showInternal(activity.supportFragmentManager)
        }
    } else activity.goMain(null)
}
