/*
 * Handles taps on the news area of the listen-news push screen: logs a morning or top-news event
 * by listenType, then starts listening.
 */
package com.telrenia.android.localnews.ui.push

import android.view.View
import app.support.Analytics

class ActivityClickListener(private val activity: ListenNewsPushActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        if (activity.listenType == 1) {
            Analytics.logEvent("Sum_ListenNewsMorning_ActivityClick")
        } else {
            Analytics.logEvent("Sum_ListenNewsTopnews_ActivityClick")
        }
        activity.startListenNews()
    }
}
