/*
 * Show callback that passes the dialog to BaseSplashActivity.dismissAndContinue as soon as it
 * shows.
 */
package com.telrenia.android.localnews.ui.splash

import androidx.fragment.app.DialogFragment

class SplashShowListener(
    private val activity: BaseSplashActivity
) : (DialogFragment) -> Unit {

    override fun invoke(dialog: DialogFragment) {
        BaseSplashActivity.dismissAndContinue(activity, dialog)
    }

}
