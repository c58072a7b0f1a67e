/*
 * Closes the post screen once an interstitial is dismissed or skipped, then shows the last-news
 * tip popup on whichever activity ends up on top.
 */
package com.telrenia.android.localnews.ui.post

import app.analytics.BaseBindingActivity
import callback.AdCallback
import com.telrenia.android.localnews.LocalNewsApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.popup.PostSuccessTipPopup
import app.support.appScope

class ElectionPostCloseCallback(private val activity: PostActivity) : AdCallback() {
    override fun onClose(byUser: Boolean) {
        activity.finish()
        // Show the tip popup on the activity left on top once this one has closed
        appScope.launch(Dispatchers.Main) {
            // The one-second wait runs on the app scope, not on the finished activity. If the top
            // activity is not a BaseBindingActivity or lastNews is null, no popup appears.
            delay(1000)
            (LocalNewsApp.topActivity() as? BaseBindingActivity<*>)?.let { targetActivity ->
                val anchor = targetActivity.binding.root
                PostSuccessTipPopup.lastNews?.let {
                    PostSuccessTipPopup(targetActivity, it).showAsDropDown(anchor)
                }
            }
        }
    }
}
