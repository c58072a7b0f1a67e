package com.telrenia.android.localnews.ui.splash

/**
 * Both hooks are empty in this subclass.
 */
class SplashTransitionActivity : BaseSplashActivity() {


    override fun onInitReady() {
    }

    override fun onAdReady() {
    }
}
