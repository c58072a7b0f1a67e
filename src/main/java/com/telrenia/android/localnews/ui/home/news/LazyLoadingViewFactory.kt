/*
 * Supplies a fresh LoadingDialog on every call, for use as a lazy initializer.
 */
package com.telrenia.android.localnews.ui.home.news

import ui.dialog.LoadingDialog

internal object LazyLoadingViewFactory : () -> LoadingDialog {
    override fun invoke(): LoadingDialog {
        return LoadingDialog()
    }
}
