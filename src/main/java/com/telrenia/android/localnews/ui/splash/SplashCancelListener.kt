package com.telrenia.android.localnews.ui.splash

import androidx.fragment.app.m_2

class SplashCancelListener(
    private val activity: BaseSplashActivity
) : (m_2) -> Unit {

    /**
     * Same forwarding as the dismiss and show listeners.
     */
    override fun invoke(dialog: m_2) {
        activity.dismissAndContinue(dialog)
    }

}
