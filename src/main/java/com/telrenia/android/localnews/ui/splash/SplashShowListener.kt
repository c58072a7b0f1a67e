package com.telrenia.android.localnews.ui.splash

import androidx.fragment.app.m_2

class SplashShowListener(
    private val activity: BaseSplashActivity
) : (m_2) -> Unit {

    /**
     * Showing the dialog triggers dismissAndContinue, exactly like the dismiss and cancel
     * listeners.
     */
    override fun invoke(dialog: m_2) {
        activity.dismissAndContinue(dialog)
    }

}
