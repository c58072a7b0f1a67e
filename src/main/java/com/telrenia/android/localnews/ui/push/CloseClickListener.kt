/*
 * Close handler for push screens: logs the close click with the screen's from value, then finishes
 * the activity.
 */
package com.telrenia.android.localnews.ui.push

import android.view.View
import app.support.Analytics

class CloseClickListener(private val activity: push.BasePushActivity) :
    (View) -> Unit {

    override fun invoke(view: View) {
        Analytics.logEventWithParams("FullScreen_AC_Close_Click", "location", "Close", "From", activity.from)
        activity.finish()
    }
}
