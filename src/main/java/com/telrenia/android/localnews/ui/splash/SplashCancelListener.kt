/*
 * Cancel callback that passes the dialog and its activity to
 * BaseSplashActivity.dismissAndContinue.
 */
package com.telrenia.android.localnews.ui.splash

import androidx.fragment.app.DialogFragment

class SplashCancelListener(
    private val activity: BaseSplashActivity
) : (DialogFragment) -> Unit {

    override fun invoke(dialog: DialogFragment) {
        BaseSplashActivity.dismissAndContinue(activity, dialog)
    }

}
