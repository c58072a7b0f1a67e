package com.telrenia.android.localnews.ui.splash

/**
 * Both hooks are empty in this subclass.
 */
class SplashActivity : BaseSplashActivity() {


    override fun onInitReady() {
    }

    override fun onAdReady() {
    }
}
