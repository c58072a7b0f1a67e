package app.splash

import widget.NewsWidgetHelper

/**
 * Coroutine of BaseSplashActivity.startMainActivity
 */
suspend fun StartMainActivityCoroutine() {
    // This coroutine's only step: refresh the desk widget with flag true.
    NewsWidgetHelper.refresh(true)
}
