/*
 * Handles the outcome of submitting a normal post. A failure hides the loading dialog and shows a
 * network error dialog. A success logs analytics, shows a success message, runs the view model's
 * post on the IO dispatcher and clears the saved draft. It then closes the screen through
 * PostCommentCloseCallback, directly or after an interstitial ad.
 */
package com.telrenia.android.localnews.ui.post

import ad.AdHelper
import ad.PostAdListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import ui.dialog.SingleButtonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.Analytics
import app.support.showMessageResource

suspend fun PostCommentResultCoroutine(activity: PostActivity, success: Boolean) {
    activity.hideLoadingDialog()
    if (!success) {
        SingleButtonDialog(
            R.string.App_Comment_Failed,
            R.string.App_Comment_Failed_Network
        ).showDialog(activity.supportFragmentManager, "")
        return
    }

    // Counts are read from the adapters at this point, so two topics and three pictures log "2"
    // and "3".
    Analytics.logEvent(
        "Post_Keytopic_Add_Success",
        "Number", activity.subjectAdapter.itemCount.toString()
    )
    Analytics.logEvent("Post_AddPicture_Success", "Number", activity.picAdapter.getPicUris().size.toString())
    Analytics.logEvent("Post_Post_Success", "from", activity.from.value)

    showMessageResource(R.string.App_Comment_Success)
    withContext(Dispatchers.IO) { activity.viewModel.post() }

    activity.clearPostCache()

    // Show an interstitial before closing, unless it is skipped, already showing or not available
    val callback = PostCommentCloseCallback(activity)
    // adShown is a one-shot flag. It is cleared here, so only this result skips the ad.
    if (BaseSplashActivity.adShown) {
        BaseSplashActivity.adShown = false
        callback.onClose(false)
    } else if (AdHelper.isInsertShowing) {
        callback.onClose(false)
    } else if (!AdHelper.checkInsertCooldown()) {
        callback.onClose(false)
    } else {
        // The flag is set before the show attempt, so another result arriving meanwhile takes the
        // isInsertShowing branch. If no "Post" ad can be shown, the screen closes directly.
        AdHelper.isInsertShowing = true
        if (!AdHelper.tryShowInsertAd(activity, "Post", PostAdListener(callback, activity))) {
            callback.onClose(false)
        }
    }
}
