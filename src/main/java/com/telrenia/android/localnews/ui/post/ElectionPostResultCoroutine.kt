/*
 * Handles the outcome of submitting an election post. A failure hides the loading dialog and shows
 * a network error dialog. A success logs analytics, shows a success message, runs the view model's
 * post on the IO dispatcher and clears the saved draft. It then closes the screen through
 * ElectionPostCloseCallback, either directly or after an interstitial ad.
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

suspend fun ElectionPostResultCoroutine(activity: PostActivity, success: Boolean) {
    activity.hideLoadingDialog()
    if (!success) {
        SingleButtonDialog(
            R.string.App_Comment_Failed,
            R.string.App_Comment_Failed_Network
        ).showDialog(activity.supportFragmentManager, "")
        return
    }

    // The camp's enum ordinal picks the analytics label, so ordinal 2 logs "Democrat"; ordinals
    // above 3 log no support event.
    when (activity.electionCamp.ordinal) {
        0 -> Analytics.logEvent("Post_Support_Click", "from", "none")
        1 -> Analytics.logEvent("Post_Support_Click", "from", "Republican")
        2 -> Analytics.logEvent("Post_Support_Click", "from", "Democrat")
        3 -> Analytics.logEvent("Post_Support_Click", "from", "ThirdParty ")
    }

    Analytics.logEvent("Post_Post_Success", "from", activity.from.value)

    showMessageResource(R.string.App_Comment_Success)
    // The success message is shown before this call, and clearPostCache runs only after it
    // returns.
    withContext(Dispatchers.IO) { activity.viewModel.post() }

    activity.clearPostCache()

    // Show an interstitial before closing, unless it is skipped, already showing or not available
    val callback = ElectionPostCloseCallback(activity)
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
        // isInsertShowing branch. If no ad can be shown, the screen closes directly.
        AdHelper.isInsertShowing = true
        if (!AdHelper.tryShowInsertAd(activity, "Election_Post", PostAdListener(callback, activity))) {
            callback.onClose(false)
        }
    }
}
