package com.telrenia.android.localnews.ui.post

/**
 * Drops the saved draft of the current mode, then leaves through the superclass back handling.
 */
suspend fun ClearDraftCoroutine(activity: PostActivity) {
    activity.clearPostCache()
    activity.callSuperOnBackPressed()
}
