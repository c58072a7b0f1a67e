/*
 * Handles swipes on the push screen: the layout's alpha follows swipe progress, and onFinish
 * closes the activity. navigateToMain copies every intent extra into a string map, with null
 * values stored as empty strings, opens the main screen with that map and closes this screen.
 */
package service.notification

import android.content.Intent
import com.telrenia.android.localnews.fcm.FcmPushActivity
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.widget.SwipeBackLayout

class FcmPushSwipeListener(
    private val activity: FcmPushActivity, private val layout: SwipeBackLayout,
    private val intent: Intent,
) : SwipeBackLayout.OnSwipeListener {
    override fun navigateToMain() {
        val map: MutableMap<String, String?> = LinkedHashMap()
        intent.extras?.keySet()?.forEach {
            map[it] = intent.extras?.get(it)?.toString() ?: ""
        }
        activity.startActivity(MainActivity.createDataPushIntent(0, map))
        activity.finish()
    }

    override fun onSwipeProgress(alpha: Float) {
        layout.alpha = alpha
    }

    override fun onFinish() {
        activity.finish()
    }

}
