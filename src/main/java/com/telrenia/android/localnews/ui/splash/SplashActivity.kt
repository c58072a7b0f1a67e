package com.telrenia.android.localnews.ui.splash

/**
 * Loads the user's info and power once the splash is set up; the ad hook is empty.
 */
class SplashActivity : BaseSplashActivity() {


    override fun onInitReady() {
        getSplashViewModel().loadUserInfo()
    }

    override fun onAdReady() {
    }
}
