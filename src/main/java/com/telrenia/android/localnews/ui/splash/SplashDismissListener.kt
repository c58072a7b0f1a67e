/*
 * Dismiss callback that passes the dialog and its activity to
 * BaseSplashActivity.dismissAndContinue, like the cancel callback.
 */
package com.telrenia.android.localnews.ui.splash

import androidx.fragment.app.DialogFragment

class SplashDismissListener(
    private val activity: BaseSplashActivity
) : (DialogFragment) -> Unit {

    override fun invoke(dialog: DialogFragment) {
        BaseSplashActivity.dismissAndContinue(activity, dialog)
    }

}
