/*
 * Reacts to the close-system-dialogs broadcast by scheduling a push or show task three seconds
 * later, but only when the reason extra is the home key or recent apps. Repeats within 500 ms and
 * broadcasts arriving while LocalNewsApp.isBackground is set are dropped. The throttle timestamp
 * lives in NewsExt, so it is shared by every instance of this receiver.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.support.AppDispatchers
import app.support.NewsExt
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeWatcherReceiver : BroadcastReceiver() {
    private val reasonExtraKey = "reason"
    private val homeKeyValue = "homekey"
    private val recentAppsValue = "recentapps"
    
    companion object {
        const val defaultFlag: Int = 0x0
    }
    
    override fun onReceive(context: Context?, intent: Intent?) {
        // Ignore a broadcast that repeats within 500 ms
        val now = System.currentTimeMillis()
        val elapsed = now - NewsExt.lastHomeWatcherTime
        // Elapsed 1 to 500 ms is ignored, while 0 or negative passes: with the last time at 1000,
        // a broadcast at 1300 returns and one at 1600 is handled.
        if (elapsed in 1L until 501L) return
        // The timestamp is stored before the background and null checks, so a broadcast dropped by
        // those still restarts the window.
        NewsExt.lastHomeWatcherTime = now
        if (LocalNewsApp.isBackground) return
        if (null == intent) return
        val reason: String? = intent.getStringExtra(reasonExtraKey)
        intent.action
        NewsApplication.isUserTypeOne
        if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
            AppDispatchers.appScope.launch {
                // The reason is captured before the launch, but isUserTypeOne is read after the 3
                // s delay.
                delay(3000)
                synchronized(this@HomeWatcherReceiver) {
                    if (reason == homeKeyValue || reason == recentAppsValue)
                    {
                        if (NewsApplication.isUserTypeOne){
                            PushNotifyTask.instance.launchShowTask(5, (defaultFlag))
                        }else{
                            PushNotifyTask.instance.launchPushTask(5)
                        }
                    }
                }
            }
        }
    }
}
