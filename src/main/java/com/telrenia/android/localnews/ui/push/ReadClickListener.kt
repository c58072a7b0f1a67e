/*
 * Handles the read button: logs the click with the screen's from value, then starts listening.
 */
package com.telrenia.android.localnews.ui.push

import android.view.View
import app.support.Analytics

class ReadClickListener(private val activity: ListenNewsPushActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        Analytics.logEventWithParam("FullScreen_AC_ReadNews_Click", "From", activity.from)
        activity.startListenNews()
    }
}
