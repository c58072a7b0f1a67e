/*
 * Action that scrolls the post screen to its keyboard when invoked.
 */
package com.telrenia.android.localnews.ui.post

internal class RefreshPostAction(
    private val activity: PostActivity
) : () -> Unit {

    override fun invoke() {
        activity.scrollToKeyboard()
    }
}
