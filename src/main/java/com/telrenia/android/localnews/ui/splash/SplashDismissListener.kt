package com.telrenia.android.localnews.ui.splash

import androidx.fragment.app.m_2

class SplashDismissListener(
    private val activity: BaseSplashActivity
) : (m_2) -> Unit {

    /**
     * Dismiss, show and cancel listeners all forward the dialog to dismissAndContinue.
     */
    override fun invoke(dialog: m_2) {
        activity.dismissAndContinue(dialog)
    }

}
