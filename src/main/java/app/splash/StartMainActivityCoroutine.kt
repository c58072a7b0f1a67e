package app.splash

import meltevan.NewsMelteVanHelper

/**
 * Coroutine of BaseSplashActivity.startMainActivity
 */
suspend fun StartMainActivityCoroutine() {
    // This coroutine's only step: refresh the desk widget with flag true.
    NewsMelteVanHelper.refresh(true)
}
