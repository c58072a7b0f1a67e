/*
 * Callable action that creates the activity's deleteDialog as a LoadingDialog on first use, shows
 * it, then calls signInWithThirdAuth(activity, true).
 */
package com.telrenia.android.localnews.ui.settings

import ui.dialog.LoadingDialog

class AboutDialogAction(
    val activity: AboutActivity
) : () -> Unit {
    override fun invoke() {
        with (activity) {
            if (deleteDialog == null) {
                deleteDialog = LoadingDialog()
            }
            deleteDialog?.showInternal(supportFragmentManager)
            viewModel.signInWithThirdAuth(activity, true)
        }
    }
}
