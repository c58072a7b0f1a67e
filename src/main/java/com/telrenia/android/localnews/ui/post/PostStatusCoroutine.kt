package com.telrenia.android.localnews.ui.post

/**
 * Handles a post status of the page: the loading dialog closes, and when the status says so the
 * page leaves through the superclass back handling, without the save prompt.
 */
suspend fun callSuperOnBackPressedLoad(activity: PostActivity, leave: Boolean) {
    activity.hideLoadingDialog()
    if (leave) activity.callSuperOnBackPressed()
}
