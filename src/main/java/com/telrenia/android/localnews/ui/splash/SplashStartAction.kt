/*
 * Start callback for the notification permission dialog. It either passes that dialog straight to
 * BaseSplashActivity.dismissAndContinue or first shows a full-screen permission dialog.
 */
package com.telrenia.android.localnews.ui.splash

import ui.dialog.FullScreenPermissionDialog
import ui.dialog.NotificationPermissionDialog
import app.support.AcStateHelper

class SplashStartAction(
    private val activity: BaseSplashActivity,
    private val config: NotificationPermissionDialog
) : () -> Unit {

    override fun invoke() {
        // Continues at once unless notifications are enabled and full-screen permission is still missing.
        if (com.blankj.utilcode.util.NotificationUtils.areNotificationsEnabled()) {
            if (AcStateHelper.hasFullScreenPermission(activity)) {
                BaseSplashActivity.dismissAndContinue(activity, config)
            } else {
                // Skipping this dialog passes the full-screen dialog itself to dismissAndContinue,
                // not the config dialog given to this action.
                FullScreenPermissionDialog().apply {
                    onSkipCallback = {
                        BaseSplashActivity.dismissAndContinue(this@SplashStartAction.activity, this)
                    }
                }.showInternal(activity.supportFragmentManager)
            }
        } else {
            BaseSplashActivity.dismissAndContinue(activity, config)
        }
    }

}
