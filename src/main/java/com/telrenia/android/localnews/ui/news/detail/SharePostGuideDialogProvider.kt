/*
 * Creates a new SharePostGuideDialog on every invoke, so callers never share one.
 */
package com.telrenia.android.localnews.ui.news.detail

import ui.dialog.SharePostGuideDialog

object SharePostGuideDialogProvider: () -> SharePostGuideDialog {
    override fun invoke(): SharePostGuideDialog = SharePostGuideDialog()
}
