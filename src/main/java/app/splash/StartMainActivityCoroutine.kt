/*
 * Only refreshes the news desk widget, with the flag set to true.
 */
package app.splash

import deskwidget.NewsDeskWidgetHelper

/**
 * Coroutine of BaseSplashActivity.startMainActivity
 */
suspend fun StartMainActivityCoroutine() {
    NewsDeskWidgetHelper.refresh(true)
}
