/*
 * Handles a tap on the listening page's next control. It logs an analytics event, then sends a
 * broadcast with the next action from the hosting activity.
 */
package news.ui

import android.content.Intent
import android.view.View
import app.support.Analytics

internal class ListeningNextClickHandler(private val fragment: ListenNewsDialog) :
    (View) -> Unit {

    override fun invoke(view: View) {
        Analytics.analyticsInstance.trackEvent("ListeningPage_Next_Click")
        with(fragment) {
            (activity)?.apply {
                sendBroadcast(Intent("com.localnews.android.telrenia.kr_INTENT_KEY_NEXT"))
            }
        }
    }
}
