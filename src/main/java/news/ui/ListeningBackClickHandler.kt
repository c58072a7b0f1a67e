/*
 * Handles the listening page's back click. It logs an analytics event and, while the fragment is
 * attached to an activity, sends a broadcast with a fixed action.
 */
package news.ui

import android.content.Intent
import android.view.View
import app.support.Analytics

class ListeningBackClickHandler(
    private val fragment: ListenNewsDialog,
) : (View) -> Unit {
    override fun invoke(it: View) {
        Analytics.logEvent("ListeningPage_Back_Click")
        fragment.activity?.let { activity ->
            activity.sendBroadcast(Intent("com.localnews.android.telrenia.kr_INTENT_KEY_PRE"))
        }
    }
}
